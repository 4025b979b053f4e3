/*
 * Feeds one four-unit product straight into a SharedViewModel's details state and reads the items
 * that ProductDetailsViewModel derives from it once the main looper idles. Choices go through
 * selectAttributeOption on the shared model, and the tests check the header image, the title's
 * price and discount, the colour selector, and the scroll position emitted for
 * ScrollToSelectedEvent. No activity is launched; the view model gets the application context
 * wrapped in the shopping theme through ShoppingEnvironment.
 */
package com.zendevia.shopping.internal.productdetails

import android.os.Looper
import android.view.ContextThemeWrapper
import com.zendevia.common.locale.LocaleProvider
import com.zendevia.common.product.CurrencyCode
import com.zendevia.common.product.Money
import com.zendevia.common.product.Product
import com.zendevia.common.product.ProductImage
import com.zendevia.common.product.ProductUnit
import com.zendevia.common.product.ProductUnitOption
import com.zendevia.common.product.ProductUnitOption.CATEGORY
import com.zendevia.datatracking.FeedResourceInfoProvider
import com.zendevia.shopping.R
import com.zendevia.shopping.internal.AvailabilityChecker
import com.zendevia.shopping.internal.ShoppingEnvironment
import com.zendevia.shopping.internal.ShoppingImpl
import com.zendevia.shopping.internal.log.ShoppingLogWriter
import com.zendevia.shopping.internal.shared.ScrollToSelectedEvent
import com.zendevia.shopping.internal.shared.SharedViewModel
import com.zendevia.viewoptions.ProductCardClickBehavior
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The details rules as the page joins them: the shared state goes through ViewModelStateFlow and
 * buildDetailItems into ProductDetailsViewModel.uiState.
 */
@RunWith(RobolectricTestRunner::class)
class ProductDetailsRulesTest {

    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_FwShopping)
    /**
     * Red has position 2 and blue position 1, so in position order blue comes before red even
     * though product.images lists red first.
     */
    private val red = ProductImage("https://img.test/red.png", position = 2)
    private val blue = ProductImage("https://img.test/blue.png", position = 1)

    /**
     * Each unit carries a Color option and a Size option and a USD price; a unit gets the red
     * image when its colour is Red and the blue image otherwise.
     */
    private fun unit(id: String, color: String, size: String, price: Double, original: Double? = null, available: Boolean = true) =
        ProductUnit(
            id, id, id, Money(price, CurrencyCode.USD), original?.let { Money(it, CurrencyCode.USD) },
            url = "https://shop.test/$id", isAvailable = available,
            options = listOf(ProductUnitOption("Color", color, CATEGORY.COLOR), ProductUnitOption("Size", size, CATEGORY.OTHER)),
            image = if (color == "Red") red else blue,
        )

    // The image without a URL and the position order make the shown list differ from product.images.
    private val product = Product(
        id = "p", internalId = "p", name = "Shoe", attributeNames = listOf("Color", "Size"),
        units = listOf(
            unit("red-s", "Red", "S", 10.0), unit("red-m", "Red", "M", 10.0),
            unit("blue-s", "Blue", "S", 12.0, original = 15.0), unit("blue-m", "Blue", "M", 12.0, available = false),
        ),
        images = listOf(ProductImage("", position = 0), red, blue),
    )

    private val shared = SharedViewModel(ShoppingImpl(), object : FeedResourceInfoProvider {
        override fun getFeedType() = "feed"
        override fun getChannelId(): String? = null
        override fun getPlaylistId(): String? = null
    }, "embed", ProductCardClickBehavior.OpenProductDetails)

    private val viewModel = ProductDetailsViewModel(
        false, shared, AvailabilityChecker(ShoppingLogWriter()), LocaleProvider { Locale.US }, ShoppingImpl(),
        ShoppingEnvironment(context, ShoppingLogWriter()),
    ).also {
        // Properties initialise in declaration order, so product and shared already exist here;
        // the details state is set and the looper idled so uiState is built before any test reads
        // it.
        shared.detailsState.value = shared.createDetailsState(product)
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * single() fails if the items hold no item or several items of type T.
     */
    private inline fun <reified T> item(): T = viewModel.uiState.value.items.filterIsInstance<T>().single()

    private fun select(name: String, value: String) {
        shared.selectAttributeOption(name, value)
        idle()
    }

    @Test
    fun colourChoiceSwitchesTheUnitAndTheImageShown() {
        // With no choice made, the header points at the red image; choosing Blue keeps Size S, so
        // the unit becomes blue-s at $12.00.
        assertEquals(red, item<ProductDetailsHeaderItem>().let { it.productImages[it.imagePosition] })

        select("Color", "Blue")

        val header = item<ProductDetailsHeaderItem>()
        assertEquals(blue, header.productImages[header.imagePosition])
        assertEquals("blue-s", shared.detailsStateFlow.value?.findMatchingUnit()?.id)
        assertEquals("$12.00", item<ProductDetailsTitleItem>().productPrice)
        with(item<ProductColorSelectorItem>().viewState) {
            assertEquals("Blue", selectedColor)
            assertEquals(listOf("Blue"), items.filter { it.isSelected }.map { it.colorOption.value })
        }
    }

    @Test
    fun originalPriceAndDiscountShowOnlyWhenTheUnitHasAnOriginalPrice() {
        val plain = item<ProductDetailsTitleItem>()
        // red-s has no original price, so the original price and the discount are both empty;
        // blue-s costs 12 against an original 15, and (15 − 12) / 15 gives 20%, shown as (-20%).
        assertEquals(listOf("$10.00", "", ""), listOf(plain.productPrice, plain.originalPrice, plain.discount))

        select("Color", "Blue")
        val discounted = item<ProductDetailsTitleItem>()
        assertEquals(listOf("$12.00", "$15.00", "(-20%)"), listOf(discounted.productPrice, discounted.originalPrice, discounted.discount))
        // A price-only payload would leave the old discount on screen: the change takes a full bind.
        assertNull(ProductDetailsDiffCallback().getChangePayload(plain, discounted))
    }

    @Test
    fun autoScrollGoesToTheAttributeStillToChoose() {
        val positions = mutableListOf<Int>()
        // Main.immediate lets the collector subscribe during launch, before the first dispatch,
        // because the test already runs on the main thread.
        val collecting = CoroutineScope(Dispatchers.Main.immediate)
        collecting.launch { viewModel.events.collect { positions += (it as ScrollPositionEvent).position } }
        fun scrollTarget(): Int {
            shared.dispatch(ScrollToSelectedEvent)
            idle()
            // single() checks that each dispatch produced exactly one scroll event, and the list
            // is then cleared for the next call.
            return positions.single().also { positions.clear() }
        }
        val items = { viewModel.uiState.value.items }

        // A colour choice left the size unavailable: the size row is the target.
        select("Size", "M")
        select("Color", "Blue")
        assertEquals(items().indexOfFirst { it is ProductDetailsAttributeItem && it.title == "Size" }, scrollTarget())

        // A size choice left the colour unavailable: the colour selector is the target.
        select("Size", "S")
        select("Size", "M")
        assertEquals(items().indexOfFirst { it is ProductColorSelectorItem }, scrollTarget())
        collecting.cancel()
    }
}
