/*
 * Tests feed hydration: the host's listener gets the products and a hydrator, edits products by id
 * through builder calls, and completeHydration returns the edited list. Without completion, or
 * with no listener, the original products come back unchanged. The fixture product p1 has two
 * units sharing one image bound to both of their image unit ids, while p2 is never edited.
 * ProductHydratorImpl is also driven directly to check how images follow variant removal.
 */
package com.zendevia.shopping

import android.os.Looper
import com.zendevia.common.product.CurrencyCode
import com.zendevia.common.product.Money
import com.zendevia.common.product.Product
import com.zendevia.common.product.ProductImage
import com.zendevia.common.product.ProductImageUnit
import com.zendevia.common.product.ProductUnit
import com.zendevia.shopping.internal.ProductHydratorImpl
import com.zendevia.shopping.internal.ShoppingFeedHydrator
import com.zendevia.shopping.internal.ShoppingImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ShoppingFeedHydratorTest {
    private val usd = Money(10.0, CurrencyCode.USD)
    /**
     * Shared image at position 0 with id "img", bound to both iu1 and iu2, so it must survive
     * while either unit remains.
     */
    private val shared = ProductImage("https://x/shared.png", 0, listOf(ProductImageUnit("iu1"), ProductImageUnit("iu2")), "img")
    private val product = Product(
        id = "p1",
        internalId = "ip1",
        name = "Shirt",
        units = listOf(
            ProductUnit("u1", "iu1", "S", usd, image = shared),
            ProductUnit("u2", "iu2", "M", usd, image = shared),
        ),
        images = listOf(shared),
    )
    private val other = Product(id = "p2", internalId = "ip2", name = "Hat")

    /** Runs [hydrateProducts] on the main dispatcher, idling the looper [idleMillis] at a time until it returns. */
    private fun hydrate(listener: Shopping.OnFeedProductHydrationListener?, idleMillis: Long = 0): List<Product> {
        val shopping = ShoppingImpl().apply { setOnFeedProductHydrationListener(listener) }
        // Runs on the main dispatcher, so the loop below has to idle the main looper for the
        // hydration to make progress, advancing its clock by idleMillis each round.
        val result = CoroutineScope(Dispatchers.Main).async {
            ShoppingFeedHydrator(shopping).hydrateProducts(listOf(product, other))
        }
        while (!result.isCompleted) {
            shadowOf(Looper.getMainLooper()).idleFor(idleMillis, TimeUnit.MILLISECONDS)
            Thread.sleep(5)
        }
        return result.getCompleted()
    }

    @Test
    fun listenerEditsProductsAndVariants() {
        val added = ProductUnit("u3", "iu3", "L", usd, image = ProductImage("https://x/l.png", 7))
        val products = hydrate({ products, hydrator ->
            hydrator.hydrate(products[0].id!!) {
                name("Blue shirt")
                    .variant("u1") { price(12.5) }
                    .addVariant(added)
                    .removeVariant("u2")
            }
            hydrator.completeHydration()
        })

        val hydrated = products[0]
        assertEquals("Blue shirt", hydrated.name)
        assertEquals(listOf("u1", "u3"), hydrated.units.map { it.id })
        // Repricing keeps the currency, USD, and changes only the amount.
        assertEquals(Money(12.5, CurrencyCode.USD), hydrated.units[0].price)
        // The added variant's image is a new one bound to it, placed after the existing images.
        val addedImage = hydrated.units[1].image!!
        assertEquals(listOf(ProductImageUnit("iu3")), addedImage.units)
        // The added unit's image was built with position 7, but it ends up at 1, right after the
        // shared image at 0.
        assertEquals(1, addedImage.position)
        assertEquals(listOf("img", addedImage.id), hydrated.images.map { it.id })
        // The product nobody edited comes back as the same instance.
        assertSame(other, products[1])
    }

    @Test
    fun originalsComeBackWithoutCompletionOrListener() {
        // The listener never calls completeHydration, so with the clock moving 1000 ms per round
        // the wait ends on its own and the originals come back.
        val timedOut = hydrate({ products, hydrator -> hydrator.hydrate(products[0].id!!) { name("Never shown") } }, 1_000)
        assertEquals(listOf(product, other), timedOut)
        // With no listener the originals come back unchanged.
        assertEquals(listOf(product, other), hydrate(null))
    }

    @Test
    fun builderKeepsOneMainImageAndSharedVariantImages() {
        val hydrator = ProductHydratorImpl(listOf(product))
        // The second main image replaces the first, and it is kept at position -1, ahead of the
        // shared image at 0.
        hydrator.hydrate("p1") { mainProductImage("https://x/a.png").mainProductImage("https://x/b.png") }
        // Edits to the same id pile up until completion: the result below shows both the main
        // image and u1's removal.
        hydrator.hydrate("p1") { removeVariant("u1") }
        var hydrated = hydrator.completeHydration()[0]
        assertEquals(listOf(-1, 0), hydrated.images.map { it.position })
        assertEquals("https://x/b.png", hydrated.mainProductImage!!.url)
        // u2 still uses the shared image, so removing u1 keeps it; removing u2 too drops it.
        assertEquals(listOf(ProductImageUnit("iu2")), hydrated.images[1].units)
        hydrator.hydrate("p1") { removeVariant("u2") }
        // The same hydrator completes again with every edit so far applied.
        hydrated = hydrator.completeHydration()[0]
        assertEquals(listOf("https://x/b.png"), hydrated.images.map { it.url })
        hydrator.cancel()
    }
}
