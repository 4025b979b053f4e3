/*
 * Checks AvailabilityChecker.isCombinationAvailable against a product whose three units are marked
 * available, unavailable and unknown. Each call changes one attribute of the current Red, S
 * selection, and the result depends on the unit that matches the new combination.
 */
package com.zendevia.shopping.internal.productoptions

import com.zendevia.common.product.CurrencyCode
import com.zendevia.common.product.Money
import com.zendevia.common.product.Product
import com.zendevia.common.product.ProductUnit
import com.zendevia.common.product.ProductUnitOption
import com.zendevia.common.product.ProductUnitOption.CATEGORY
import com.zendevia.shopping.internal.AvailabilityChecker
import com.zendevia.shopping.internal.buildAttributesSelection
import com.zendevia.shopping.internal.log.ShoppingLogWriter
import com.zendevia.shopping.internal.shared.ShoppingState
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AvailabilityCheckerTest {
    /**
     * Every unit costs $10 USD. Its internal id is the id with an "i" prefix, and its name is the
     * colour and the size.
     */
    private fun unit(id: String, color: String, size: String, isAvailable: Boolean?) = ProductUnit(
        id, "i$id", "$color $size", Money(10.0, CurrencyCode.USD), isAvailable = isAvailable,
        // Listed size first: the checker must not depend on the order a unit lists its options in.
        options = listOf(ProductUnitOption("Size", size, CATEGORY.OTHER), ProductUnitOption("Color", color, CATEGORY.COLOR)),
    )

    /**
     * The three units cover the three isAvailable values: true, false and null. No unit exists for
     * Blue M.
     */
    private val product = Product(
        id = "p1", internalId = "ip1", name = "Shirt", attributeNames = listOf("Color", "Size"),
        units = listOf(unit("u1", "Red", "S", true), unit("u2", "Red", "M", false), unit("u3", "Blue", "S", null)),
    )

    /** The selection starts at the first unit: Red, S. */
    private val state = ShoppingState(listOf(product), product.buildAttributesSelection(), product, null, false, null, emptyList())

    @Test
    fun onlyUnitsMarkedAvailableMakeACombinationAvailable() {
        // A new ShoppingLogWriter is created for each check. The checker keeps no state between
        // calls that this test depends on.
        val checker = AvailabilityChecker(ShoppingLogWriter())
        // Size S with Red kept matches u1, which is marked true. Size M matches u2, which is
        // false. Blue with S kept matches u3, whose null must count as not available.
        assertTrue("Red S: available unit", checker.isCombinationAvailable(state, "Size", "S"))
        assertFalse("Red M: unit not available", checker.isCombinationAvailable(state, "Size", "M"))
        assertFalse("Blue S: isAvailable null", checker.isCombinationAvailable(state, "Color", "Blue"))
    }
}
