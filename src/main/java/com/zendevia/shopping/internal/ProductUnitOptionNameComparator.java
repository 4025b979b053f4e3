package com.zendevia.shopping.internal;

import com.zendevia.common.product.ProductUnitOption;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/**
 * Orders options by name, with null names before non-null.
 */
public final class ProductUnitOptionNameComparator implements Comparator<ProductUnitOption> {
    @Override
    public int compare(ProductUnitOption a, ProductUnitOption b) {
        return ComparisonsKt.compareValues(a.getName(), b.getName());
    }
}
