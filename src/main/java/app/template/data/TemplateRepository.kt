/*
 * Only wraps a TemplateDao and declares no methods of its own.
 */
package app.template.data

class TemplateRepository constructor(val dao:TemplateDao) {

}
