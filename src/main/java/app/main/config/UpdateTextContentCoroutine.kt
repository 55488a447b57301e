/*
 * Saves a copy of the current text item with new content through the repository DAO. Throws when
 * no text item is loaded.
 */
package app.main.config

import com.rallevex.ledbanner.ui.activity.main.MainViewModel

class UpdateTextContentCoroutine(
	private val viewModel: MainViewModel,
	private val text: String
) {
	suspend operator fun invoke() {
		val textItem = viewModel.text.value!!
		val newTextItem = textItem.copy(content = text)
		viewModel.repository.dao.insert(newTextItem)
	}
}
