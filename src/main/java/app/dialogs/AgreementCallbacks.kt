/*
 * Holds optional handlers that the agreement dialog calls for its two buttons and two links.
 */
package app.dialogs

class AgreementCallbacks {
    var onAgree: (() -> Unit)? = null
    var onRefuse: (() -> Unit)? = null
    var onUserAgreementClick: ((String) -> Unit)? = null
    var onPrivacyClick: ((String) -> Unit)? = null
}
