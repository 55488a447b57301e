package ads.ui

class AdsSetup {
    lateinit var onInit: () -> Unit
}
