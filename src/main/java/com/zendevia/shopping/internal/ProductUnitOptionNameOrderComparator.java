/*
 * Orders options by name using Kotlin's compareValues, which puts a null name before any non-null
 * name and otherwise uses natural order.
 */
package com.zendevia.shopping.internal;

import com.zendevia.common.product.ProductUnitOption;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class ProductUnitOptionNameOrderComparator implements Comparator<ProductUnitOption> {
    @Override
    public int compare(ProductUnitOption a, ProductUnitOption b) {
        return ComparisonsKt.compareValues(a.getName(), b.getName());
    }
}
