package com.zendevia.shopping.internal;

import com.zendevia.common.product.ProductUnitOption;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/**
 * Same name ordering as ProductUnitOptionNameComparator. Null names sort first.
 */
public final class ProductUnitOptionNameOrderComparator implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        return ComparisonsKt.compareValues(((ProductUnitOption)a).getName(), ((ProductUnitOption)b).getName());
    }
}
