package app.template.list

import ads.ui.AdsActivity
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import app.main.SplashActivity_GeneratedInjector
import app.main.config.MainActivity_GeneratedInjector
import com.rallevex.ledbanner.template.TemplateActivity
import com.rallevex.ledbanner.ui.activity.SplashActivity
import com.rallevex.ledbanner.ui.activity.main.MainActivity
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager

/**
 * The base of the app's activities, in the place of Hilt's generated activity bases: it takes the
 * ActivityComponent from the App's component, injects the activity before onCreate, and gives
 * `by viewModels()` the component's view-model factory. The banner hooks feed AdsActivity's.
 */
abstract class AdsBaseActivity : AdsActivity(), GeneratedComponentManager<Any> {

    private val componentManager by lazy { ActivityComponentManager(this) }

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun onCreate(savedInstanceState: Bundle?) {
        when (this) {
            is SplashActivity -> (generatedComponent() as SplashActivity_GeneratedInjector).injectSplashActivity(this)
            is MainActivity -> (generatedComponent() as MainActivity_GeneratedInjector).injectMainActivity(this)
            is TemplateActivity -> (generatedComponent() as TemplateActivity_GeneratedInjector).injectTemplateActivity(this)
        }
        super.onCreate(savedInstanceState)
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this) ?: super.defaultViewModelProviderFactory

    open fun bannerMode(): Int = 1

    open fun isFloatingBanner(): Boolean = false

    open fun adsPrefix(): String = javaClass.name

    override fun isBannerEnabled() = isFloatingBanner()

    override fun getMaxBanners() = bannerMode()

    override val key: String
        get() = adsPrefix()
}
