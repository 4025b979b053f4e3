/*
 * Wires the shopping feature into the DI container through two modules. One holds the logger, the
 * ShoppingImpl instance and the bindings that alias it. The other is built per call and adds the
 * image loader, SharedViewModel and four view models, each reading the theme flag passed to
 * shoppingFeatureScopedModule. Its bindings call provide for types such as ShoppingImpl,
 * ShoppingLogWriter and Context that it does not declare itself. The view models are reached
 * through ViewModelProvider.Factory objects, and each factory is created once per registration.
 */
package com.zendevia.shopping

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.PagerSnapHelper
import com.zendevia.common.hydration.FeedProductsHydrator
import com.zendevia.common.locale.LocaleProvider
import com.zendevia.datatracking.FeedResourceInfoProvider
import com.zendevia.datatracking.PurchaseTracker
import com.zendevia.di.GlobalDiScope
import com.zendevia.di.common.ParametersHolder
import com.zendevia.di.common.TypeFactory
import com.zendevia.di.common.createKey
import com.zendevia.di.functions.module
import com.zendevia.di.module.DiModule
import com.zendevia.imageloading.ImageLoader
import com.zendevia.imageloading.firework.FireworkImageLoaderFactory
import com.zendevia.shopping.internal.AvailabilityChecker
import com.zendevia.shopping.internal.ShoppingEnvironment
import com.zendevia.shopping.internal.ShoppingFeedHydrator
import com.zendevia.shopping.internal.ShoppingImpl
import com.zendevia.shopping.internal.bottomsheet.BottomSheetViewModel
import com.zendevia.shopping.internal.log.ShoppingLogWriter
import com.zendevia.shopping.internal.productdetails.ProductDetailsViewModel
import com.zendevia.shopping.internal.products.ProductsViewModel
import com.zendevia.shopping.internal.productoptions.ProductOptionsViewModel
import com.zendevia.shopping.internal.shared.SharedViewModel
import com.zendevia.shopping.internal.utils.ProductUtils
import com.zendevia.uikit.util.impressions.RecyclerViewItemsImpressionsTracker
import com.zendevia.viewoptions.ProductCardClickBehavior

val shoppingFeatureModule = module {
    singleProvide<ShoppingLogWriter> { ShoppingLogWriter() }
    factoryProvide { AvailabilityChecker(provide<ShoppingLogWriter>()) }
    factoryProvide { PagerSnapHelper() }
    factoryProvide {
        // The visibility threshold and the duration are not fixed here. They are read from the
        // parameters supplied with each request under these two qualifiers, so callers must pass
        // both.
        RecyclerViewItemsImpressionsTracker(it.get("IMPRESSION_VISIBILITY_PERCENTAGE_THRESHOLD_QUALIFIER"), it.get("IMPRESSION_DURATION_MILLIS_QUALIFIER"))
    }
    singleProvide<ShoppingImpl> {
        // Resolution takes the instance held in ShoppingSingletons instead of constructing one,
        // and sets its purchaseTracker at that moment.
        ShoppingSingletons.shoppingImpl.apply {
            purchaseTracker = provide<PurchaseTracker>()
        }
    }
    // Shopping, ShoppingFeedHydrator and FeedProductsHydrator all resolve through the ShoppingImpl
    // binding, so they share that one ShoppingSingletons object.
    singleProvide<Shopping> { provide<ShoppingImpl>() }
    singleProvide { ShoppingFeedHydrator(provide<ShoppingImpl>()) }
    singleProvide<FeedProductsHydrator> { provide<ShoppingFeedHydrator>() }
    factoryProvide {
        ShoppingEnvironment(
            context = provide<Context>(),
            logger = provide<ShoppingLogWriter>(),
        )
    }
    factoryProvide { ProductUtils(context = provide<Context>()) }
    // ShoppingEventsMapper is an object, so this factory hands out the same object on every
    // request.
    factoryProvide { ShoppingEventsMapper }
}

fun shoppingFeatureScopedModule(isForceLightTheme: Boolean) = module {
    singleProvide {
        // A host-app ImageLoader is looked up in the global scope under this qualifier, with empty
        // parameters. Only when that lookup returns null is a loader created by the Firework
        // factory from Context.
        GlobalDiScope.provideOrNull<ImageLoader>(
            createKey("HOST_APP_IMAGE_LOADER_QUALIFIER", ImageLoader::class.java),
            ParametersHolder(),
        ) ?: FireworkImageLoaderFactory.createInstance(context = provide<Context>())
    }
    // The four view models below share this SharedViewModel. Building it needs a String bound as
    // "embedInstanceId" and a ProductCardClickBehavior under the player qualifier.
    singleProvide { SharedViewModel(shoppingImpl = provide<ShoppingImpl>(), feedResourceInfoProvider = provide<FeedResourceInfoProvider>(), embedInstanceId = provide<String>("embedInstanceId"), productCardClickBehavior = provide<ProductCardClickBehavior>("PLAYER_PRODUCT_CARD_CLICK_BEHAVIOR_QUALIFIER")) }
    viewModel {
        BottomSheetViewModel(isLightTheme = isForceLightTheme, sharedViewModel = provide<SharedViewModel>(), logger = provide<ShoppingLogWriter>(), shoppingImpl = provide<ShoppingImpl>())
    }
    viewModel {
        ProductsViewModel(isLightTheme = isForceLightTheme, shoppingImpl = provide<ShoppingImpl>(), shoppingSharedViewModel = provide<SharedViewModel>(), localeProvider = provide<LocaleProvider>())
    }
    viewModel {
        ProductDetailsViewModel(
            forceLightTheme = isForceLightTheme,
            shoppingSharedViewModel = provide<SharedViewModel>(),
            availabilityChecker = provide<AvailabilityChecker>(),
            browserLauncher = provide<ShoppingEnvironment>(),
            shoppingImpl = provide<ShoppingImpl>(),
            localeProvider = provide<LocaleProvider>(),
        )
    }
    viewModel {
        ProductOptionsViewModel(
            forceLightTheme = isForceLightTheme,
            shoppingSharedViewModel = provide<SharedViewModel>(),
            availabilityChecker = provide<AvailabilityChecker>(),
            shoppingImpl = provide<ShoppingImpl>(),
        )
    }
}

// Registers a factory that lazily creates and then reuses one ViewModelProvider.Factory building the view model.
private inline fun <reified T : ViewModel> DiModule.viewModel(crossinline builder: () -> T) {
    factories.put(createKey("", T::class.java), object : TypeFactory<ViewModelProvider.Factory> {
        // The first factory built is cached here, so later build calls return it. The paramsHolder
        // argument is never read.
        private var factory: ViewModelProvider.Factory? = null

        override fun build(paramsHolder: ParametersHolder): ViewModelProvider.Factory {
            factory?.let { return it }
            val created = object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <VM : ViewModel> create(modelClass: Class<VM>): VM = builder() as VM
            }
            factory = created
            return created
        }
    })
}
