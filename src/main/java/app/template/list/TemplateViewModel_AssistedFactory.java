/*
 * Builds TemplateViewModel instances for Hilt's ViewModel factory: the constructor keeps providers
 * for the repository and the Application, and create joins their values with the SavedStateHandle
 * passed in for each new ViewModel.
 */
package app.template.list;

import android.app.Application;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import app.template.data.TemplateRepository;

import com.rallevex.ledbanner.template.TemplateViewModel;

import javax.inject.Provider;

/**
 * Assisted factory of TemplateViewModel: the repository and application come from the graph, the
 * SavedStateHandle from HiltViewModelFactory.
 */
public final class TemplateViewModel_AssistedFactory implements ViewModelAssistedFactory<TemplateViewModel> {
    private final Provider<TemplateRepository> repository;

    private final Provider<Application> application;

    public TemplateViewModel_AssistedFactory(Provider<TemplateRepository> repository, Provider<Application> application) {
        this.repository = repository;
        this.application = application;
    }

    @Override
    public TemplateViewModel create(SavedStateHandle handle) {
        // get is called here, not in the constructor, so both dependencies are looked up only when
        // a ViewModel is actually built.
        return new TemplateViewModel(repository.get(), application.get(), handle);
    }
}
