package com.zendevia.shopping.internal;

import com.zendevia.common.product.ProductUnitOption;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/**
 * Orders options by name, with null names before non-null. Elements must be ProductUnitOption.
 */
public final class ProductUnitOptionNameComparator implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        return ComparisonsKt.compareValues(((ProductUnitOption)a).getName(), ((ProductUnitOption)b).getName());
    }
}
