/*
 * Only wraps a TextDao and declares no methods of its own.
 */
package app.text.data

class TextRepository(val dao: TextDao) {


}
