/*
 * Builds list items the way the products page does and binds them with the real adapter, without
 * launching an activity. listItems creates a fresh ShoppingImpl, SharedViewModel and
 * ProductsViewModel for each call. It then publishes a ShoppingState and idles the main looper, so
 * the collector's result reaches productsFlow before it is read. bindList puts those items into a
 * new ProductListAdapter and creates and binds one holder per position. The tests cover hidden
 * products, numbering, price and discount, the sold-out overlay, pin and key-moment badges, and
 * the light theme.
 */
package com.zendevia.shopping.internal.products

import android.os.Looper
import android.text.Spanned
import android.text.style.StrikethroughSpan
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.FrameLayout
import com.zendevia.common.locale.LocaleProvider
import com.zendevia.common.product.CurrencyCode
import com.zendevia.common.product.Money
import com.zendevia.common.product.Product
import com.zendevia.common.product.ProductUnit
import com.zendevia.datatracking.FeedResourceInfoProvider
import com.zendevia.imageloading.firework.FireworkImageLoaderFactory
import com.zendevia.shopping.R
import com.zendevia.shopping.internal.ShoppingImpl
import com.zendevia.shopping.internal.shared.SharedViewModel
import com.zendevia.shopping.internal.shared.ShoppingState
import com.zendevia.shopping.view.ProductKeyMoment
import com.zendevia.viewoptions.ProductCardClickBehavior
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The list rules as the page joins them: the shared state goes through ProductsStateCollector into
 * ProductsViewModel.productsFlow, and each item is bound by ProductListAdapter's ProductViewHolder.
 */
@RunWith(RobolectricTestRunner::class)
class ProductListRulesTest {

    /**
     * The context is themed so that the item layouts can resolve the library's theme attributes.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_FwShopping)

    /**
     * Each product has a single USD unit. Only products given an original price get one, so only
     * those are discounted. id defaults to internalId and can be set to null.
     */
    private fun product(internalId: String, id: String? = internalId, price: Double = 10.0, original: Double? = null,
                        isAvailable: Boolean = true, hidden: Boolean? = null) =
        Product(
            id = id, internalId = internalId, name = "Product $internalId", isAvailable = isAvailable, hidden = hidden,
            units = listOf(ProductUnit("u$internalId", "u$internalId", "Unit", Money(price, CurrencyCode.USD),
                original?.let { Money(it, CurrencyCode.USD) })),
        )

    /** Publishes [products] as the shared state and returns the items the page makes of it. */
    private fun listItems(
        products: List<Product>,
        highlighted: List<String> = emptyList(),
        keyMoments: List<ProductKeyMoment> = emptyList(),
        isLightTheme: Boolean = false,
    ): List<ProductListItem> {
        val shoppingImpl = ShoppingImpl()
        // A stub feed with a constant type and no channel or playlist.
        val shared = SharedViewModel(shoppingImpl, object : FeedResourceInfoProvider {
            override fun getFeedType() = "feed"
            override fun getChannelId(): String? = null
            override fun getPlaylistId(): String? = null
        }, "embed", ProductCardClickBehavior.OpenProductDetails)
        // Key moments are set before the view model exists and before the state is published, so
        // the first list already carries them.
        shared.productKeyMoments = keyMoments
        val viewModel = ProductsViewModel(isLightTheme, shared, LocaleProvider { Locale.US }, shoppingImpl)
        // The state holds the products, an empty attribute selection, the first product as the
        // current one, and the highlighted ids last. first() throws on an empty list, so every
        // call needs at least one product.
        shared.detailsState.value =
            ShoppingState(products, emptyList(), products.first(), null, false, null, highlighted)
        // Runs the main-thread work that the publication posted. Without it, productsFlow could
        // still hold its earlier value.
        shadowOf(Looper.getMainLooper()).idle()
        return viewModel.productsFlow.value.productsItems
    }

    /**
     * The ProductsFragment is created without being attached to anything.
     */
    private fun newAdapter() = ProductListAdapter(FireworkImageLoaderFactory.createInstance(context), ProductsFragment())

    /** The rows the list binds for [products], by product. */
    private fun bindList(
        products: List<Product>,
        highlighted: List<String> = emptyList(),
        keyMoments: List<ProductKeyMoment> = emptyList(),
        isLightTheme: Boolean = false,
    ): Map<String, ProductViewHolder> {
        val adapter = newAdapter()
        adapter.items.addAll(listItems(products, highlighted, keyMoments, isLightTheme))
        // The map is keyed by internalId, so two items with the same internal id would leave only
        // the last one.
        return (0 until adapter.itemCount).associate { position ->
            val holder = adapter.onCreateViewHolder(FrameLayout(context), adapter.getItemViewType(position))
            adapter.onBindViewHolder(holder, position)
            // The cast assumes that every position binds a regular product row, which is why
            // hidden items must already be filtered out here.
            adapter.items[position].product.internalId to holder as ProductViewHolder
        }
    }

    @Test
    fun hiddenProductsStayOutAndRowsKeepTheStateOrder() {
        // Only b has hidden = true. c, with false, and a, with null, are both shown.
        val rows = bindList(listOf(product("a"), product("b", hidden = true), product("c", hidden = false)))

        assertEquals(listOf("a", "c"), rows.keys.toList())
        // The sort number follows the visible rows, so c shows 2 and not its state index 3.
        assertEquals("2", rows.getValue("c").binding.tvSort.text.toString())
    }

    @Test
    fun aHiddenEntryKeepsItsSlotSoEveryVisibleProductAfterItIsListed() {
        val adapter = newAdapter()
        val items = listItems(listOf(product("a"), product("b"), product("c")))
        // The hidden copy goes straight into the adapter, bypassing the view model's filter, to
        // check how the adapter itself handles it.
        adapter.items.addAll(listOf(items[0].copy(hidden = true)) + items.drop(1))

        val types = (0 until adapter.itemCount).map(adapter::getItemViewType)
        // The hidden entry gets its own view type instead of being dropped, so positions 1 and 2
        // still hold b and c.
        assertEquals(listOf(ProductListAdapter.VIEW_TYPE_HIDDEN, ProductListAdapter.VIEW_TYPE_ITEM, ProductListAdapter.VIEW_TYPE_ITEM), types)
    }

    @Test
    fun priceRowShowsStruckOriginalPriceAndDiscountOnlyWhenDiscounted() {
        val rows = bindList(listOf(product("sale", price = 75.0, original = 100.0), product("plain")))

        with(rows.getValue("sale").binding) {
            // The discount is (100 - 75) / 100 = 25%, shown with a minus sign in parentheses.
            assertEquals("(-25%)", tvDiscount.text.toString())
            assertEquals(View.VISIBLE, tvOriginalPrice.visibility)
            val struck = tvOriginalPrice.text as Spanned
            // Exactly one StrikethroughSpan must cross out the original price.
            assertEquals(1, struck.getSpans(0, struck.length, StrikethroughSpan::class.java).size)
        }
        with(rows.getValue("plain").binding) {
            assertEquals(View.VISIBLE, tvPrice.visibility)
            assertEquals(View.GONE, tvOriginalPrice.visibility)
            assertEquals(View.GONE, tvDiscount.visibility)
        }
    }

    @Test
    fun soldOutRowShowsTheOverlay() {
        val rows = bindList(listOf(product("in"), product("out", isAvailable = false)))

        assertEquals(View.GONE, rows.getValue("in").binding.soldOutOverlay.visibility)
        assertEquals(View.VISIBLE, rows.getValue("out").binding.soldOutOverlay.visibility)
    }

    @Test
    fun pinAndKeyMomentBadgeFollowTheirOwnProducts() {
        var clicked: String? = null
        // Neither product has an id: the key moment must still find its product by internal id.
        val first = product("first", id = null)
        val second = product("second", id = null)
        // Only "second" is highlighted and only it has a key moment, so the first row must show
        // neither badge.
        val rows = bindList(
            listOf(first, second),
            highlighted = listOf("second"),
            keyMoments = listOf(ProductKeyMoment(second) { clicked = "second" }),
        )

        with(rows.getValue("first").binding) {
            assertFalse(ivPinned.visibility == View.VISIBLE)
            assertFalse(keyMoment.visibility == View.VISIBLE)
        }
        with(rows.getValue("second").binding) {
            assertTrue(ivPinned.visibility == View.VISIBLE)
            assertTrue(keyMoment.visibility == View.VISIBLE)
            // The click runs the key moment's callback, which records "second".
            keyMoment.performClick()
        }
        assertEquals("second", clicked)
    }

    @Test
    fun lightFlagOverridesTheDarkViewOptionsTheme() {
        // Each bindList call builds its own view model, so the two bindings differ only in
        // isLightTheme. Dark titles use the white colour, and light titles use the light list
        // colour.
        val dark = bindList(listOf(product("a"))).getValue("a").binding
        val light = bindList(listOf(product("a")), isLightTheme = true).getValue("a").binding

        assertEquals(context.getColor(com.zendevia.uikit.R.color.fw__gnt_white), dark.tvTitle.currentTextColor)
        assertEquals(context.getColor(R.color.fw_shopping__product_list_item_title_light), light.tvTitle.currentTextColor)
    }
}
