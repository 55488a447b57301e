/*
 * Base class for the banner layout's binding: it keeps the one banner view as a final field and
 * passes everything else to the data-binding base.
 */
package app.databinding;

import android.view.View;

public abstract class BannerBaseBinding extends androidx.databinding.ViewDataBinding {

    public final com.youth.banner.Banner bannerView;

    public BannerBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
        com.youth.banner.Banner bannerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bannerView = bannerView;
    }
}
