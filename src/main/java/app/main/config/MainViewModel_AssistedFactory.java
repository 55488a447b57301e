/*
 * Creates a MainViewModel on each create call from the two injected Providers and the
 * SavedStateHandle given to that call.
 */
package app.main.config;

import android.app.Application;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import app.text.data.TextRepository;

import com.rallevex.ledbanner.ui.activity.main.MainViewModel;

import javax.inject.Provider;

/**
 * Assisted factory of MainViewModel: the repository and application come from the graph, the
 * SavedStateHandle from HiltViewModelFactory.
 */
public final class MainViewModel_AssistedFactory implements ViewModelAssistedFactory<MainViewModel> {
    private final Provider<TextRepository> repository;

    private final Provider<Application> application;

    public MainViewModel_AssistedFactory(Provider<TextRepository> repository, Provider<Application> application) {
        this.repository = repository;
        this.application = application;
    }

    @Override
    public MainViewModel create(SavedStateHandle handle) {
        // Both Providers are read only here, not in the constructor, so the repository and
        // application are resolved when a view model is requested, once per create call.
        return new MainViewModel(repository.get(), application.get(), handle);
    }
}
