/*
 * A sample host for tests that sets up shopping the way an app would. It first registers global
 * and player-scope DI bindings, then points the shared Shopping listeners at ExampleLog, then
 * builds a ShoppingOverlay above a row of product cards. Three sample products are shown. The
 * overlay gets the player scope's id before prepare and openProductList, so it resolves its
 * bindings from that scope. ExampleLog keeps each printed line so a test can assert on what the
 * listeners received.
 */
package com.zendevia.shopping.example

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.zendevia.common.feed.FeedElement
import com.zendevia.common.locale.LocaleProvider
import com.zendevia.common.product.CurrencyCode
import com.zendevia.common.product.Money
import com.zendevia.common.product.Product
import com.zendevia.common.product.ProductImage
import com.zendevia.common.product.ProductImageUnit
import com.zendevia.common.product.ProductUnit
import com.zendevia.common.product.ProductUnitOption
import com.zendevia.common.product.ProductUnitOption.CATEGORY
import com.zendevia.common.tracking.ProductItem
import com.zendevia.datatracking.FeedResourceInfoProvider
import com.zendevia.datatracking.PurchaseTracker
import com.zendevia.di.GlobalDiScope
import com.zendevia.di.functions.module
import com.zendevia.di.functions.scope
import com.zendevia.di.scope.DiScope
import com.zendevia.di.scope.ScopeComponent
import com.zendevia.shopping.R
import com.zendevia.shopping.Shopping
import com.zendevia.shopping.ShoppingSingletons
import com.zendevia.shopping.shoppingFeatureModule
import com.zendevia.shopping.shoppingFeatureScopedModule
import com.zendevia.shopping.view.ShoppingOverlay
import com.zendevia.shopping.view.productcards.HighlightProductsViewForVideoV1
import com.zendevia.viewoptions.ProductCardClickBehavior
import java.util.Locale

/**
 * Prints what the host's listeners receive, and keeps the lines for a test to read.
 */
object ExampleLog {
    /**
     * Process-wide and never cleared in this code, so lines from earlier activities stay in the
     * list.
     */
    val lines = mutableListOf<String>()

    fun print(line: String) {
        println("example: $line")
        lines += line
    }
}

/**
 * The host's part: the DI bindings of the app and of the video player, the shopping listeners,
 * and a ShoppingOverlay over the whole screen showing a video's products, with the video's product
 * cards at the bottom. The activity is the cards' enclosing scope component: they resolve from the
 * player's scope.
 */
class ExampleActivity : FragmentActivity(), ScopeComponent {
    lateinit var overlay: ShoppingOverlay
    lateinit var cards: HighlightProductsViewForVideoV1

    /** Held here: a scope can be found by its id only while it is in use. */
    lateinit var playerScope: DiScope
    override val scope: DiScope get() = playerScope

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so that views and any restored fragments use it.
        setTheme(R.style.Theme_FwShopping)
        super.onCreate(savedInstanceState)
        // App-wide bindings: the application context and a purchase tracker that prints each
        // purchase.
        GlobalDiScope.module(module {
            singleProvide<Context> { applicationContext }
            singleProvide<PurchaseTracker> { PrintingPurchaseTracker }
        })
        GlobalDiScope.module(shoppingFeatureModule)
        // The player scope holds the scoped shopping module plus the player's own bindings, and
        // the string qualifiers here are what consumers look them up by.
        playerScope = scope {
            it.module(shoppingFeatureScopedModule(false))
            it.module(module {
                singleProvide<FeedResourceInfoProvider> { PlayerFeed }
                singleProvide("embedInstanceId") { "example-embed" }
                // Product card taps open the details in the shopping sheet rather than an external
                // link.
                singleProvide<ProductCardClickBehavior>("PLAYER_PRODUCT_CARD_CLICK_BEHAVIOR_QUALIFIER") {
                    ProductCardClickBehavior.OpenProductDetails
                }
                singleProvide<LocaleProvider> { LocaleProvider { Locale.US } }
            })
        }

        ShoppingSingletons.shopping.apply {
            setOnCtaButtonClicked { productId, unitId, url, _, _ -> ExampleLog.print("cta $productId $unitId $url") }
            setOnCtaSecondaryButtonClicked { productId, unitId, url, _, _ ->
                ExampleLog.print("secondary cta $productId $unitId $url")
            }
            // With the Callback behaviour and 2 items in the cart, cart taps are reported through
            // the listener set below.
            setShoppingCartBehaviour(Shopping.CartBehaviour.Callback)
            numberOfItemsInCart = 2
            setOnCartClickListener { ExampleLog.print("cart ${it.id}") }
            // Logs the card and returns false.
            setOnProductCardClickListener { productId, _, _, _, _ -> ExampleLog.print("card $productId"); false }
            setOnShoppingErrorListener { ExampleLog.print("error ${it.javaClass.simpleName}") }
        }

        // The overlay is added last so it draws above the cards, and addView without params gives
        // it FrameLayout's default of MATCH_PARENT in both directions.
        overlay = ShoppingOverlay(this)
        cards = HighlightProductsViewForVideoV1(this)
        setContentView(FrameLayout(this).apply {
            addView(cards, FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT, Gravity.BOTTOM))
            addView(this@ExampleActivity.overlay)
        })
        // Must come before prepare, so the overlay resolves from the player scope.
        overlay.setParentScopeId(playerScope.scopeId)
        overlay.setOnShownListener { ExampleLog.print("shown") }
        overlay.setOnDismissListener { ExampleLog.print("dismissed") }
        overlay.setOnShoppingEventListener { ExampleLog.print("event ${it.javaClass.simpleName}") }
        val video = FeedElement("video-1", "Summer looks")
        overlay.prepare(
            feedElement = video,
            products = products,
            parentLifecycle = lifecycle,
            fragmentManager = supportFragmentManager,
        )
        overlay.openProductList()
        // Uses the same embed id as the scope's "embedInstanceId" binding and the same products
        // and video as the overlay.
        cards.init("example-embed", products, video)
    }

    /**
     * Prints every argument of a purchase on one line.
     */
    private object PrintingPurchaseTracker : PurchaseTracker {
        override fun trackPurchase(
            orderId: String, value: Double?, currencyCode: String?, countryCode: String?,
            additionalInfo: Map<String, String>, products: List<ProductItem>?, shippingPrice: Double?, subtotal: Double?,
        ) = ExampleLog.print("purchase $orderId $value $currencyCode $countryCode $additionalInfo ${products?.size} items $shippingPrice $subtotal")
    }

    /**
     * Fixed feed details, with no playlist.
     */
    private object PlayerFeed : FeedResourceInfoProvider {
        override fun getFeedType() = "discovery"
        override fun getChannelId() = "channel-1"
        override fun getPlaylistId(): String? = null
    }

    companion object {
        private fun usd(amount: Double) = Money(amount, CurrencyCode.USD)
        /**
         * Loads images from the test resources under /example, where !! fails at once if a file is
         * missing. Each image is bound to the units whose internal ids are given, for example red
         * to ired-s and ired-m.
         */
        private fun image(name: String, position: Int, vararg unitIds: String) = ProductImage(
            ExampleActivity::class.java.getResource("/example/$name.png")!!.toString(), position,
            unitIds.map { ProductImageUnit(it) },
        )
        private val red = image("red", 0, "ired-s", "ired-m")
        private val blue = image("blue", 1, "iblue-s")
        /**
         * A unit's internal id is "i" plus its id, so red-s becomes ired-s and matches the red
         * image's unit list. Each unit carries a Color and a Size option.
         */
        private fun shirt(id: String, color: String, size: String, image: ProductImage) = ProductUnit(
            id, "i$id", "$color $size", usd(39.0), usd(49.0), "https://shop.example/shirt?unit=$id", true,
            listOf(ProductUnitOption("Color", color, CATEGORY.COLOR), ProductUnitOption("Size", size, CATEGORY.OTHER)),
            image,
        )

        /**
         * A shirt with three variants over two images, a single-unit tote with one image, and an
         * unavailable hat with no images.
         */
        val products = listOf(
            Product(
                id = "shirt", internalId = "ishirt", name = "Linen shirt", currency = "USD",
                description = "<p>Light linen for warm days.</p>",
                units = listOf(shirt("red-s", "Red", "S", red), shirt("red-m", "Red", "M", red), shirt("blue-s", "Blue", "S", blue)),
                images = listOf(red, blue),
                attributeNames = listOf("Color", "Size"),
            ),
            Product(
                id = "tote", internalId = "itote", name = "Canvas tote", currency = "USD",
                units = listOf(ProductUnit("tote-1", "itote-1", "One size", usd(25.0), url = "https://shop.example/tote", isAvailable = true)),
                images = listOf(image("tote", 0)),
            ),
            Product(
                id = "hat", internalId = "ihat", name = "Sun hat", currency = "USD", isAvailable = false,
                units = listOf(ProductUnit("hat-1", "ihat-1", "M", usd(19.0), url = "https://shop.example/hat", isAvailable = false)),
            ),
        )
    }
}
