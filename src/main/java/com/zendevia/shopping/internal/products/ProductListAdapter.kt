/*
 * Renders the product list as a RecyclerView adapter over a mutable items list, which
 * ProductListCollector replaces wholesale before calling notifyDataSetChanged. Each item's hidden
 * flag picks one of two view types. Hidden items get a HiddenProductViewHolder that
 * onBindViewHolder leaves alone, and the rest get a ProductViewHolder built with this adapter.
 * Item ids come from product id hashes, so the adapter can report stable ids. The companion's
 * bindItem styles one product row from theme, availability and pinned state, and keeps the
 * sold-out overlay and ripple foreground in step with availability.
 */
package com.zendevia.shopping.internal.products

import android.os.Build
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.zendevia.imageloading.ImageLoader
import com.zendevia.shopping.R
import com.zendevia.shopping.ShoppingTheme
import com.zendevia.shopping.databinding.FwShoppingItemHiddenProductBinding
import com.zendevia.shopping.databinding.FwShoppingItemProductBinding
import com.zendevia.shopping.internal.color
import com.zendevia.shopping.util.applyRoundedCornersFixed
import com.zendevia.uikit.R as UikitR

internal class ProductListAdapter(
    val imageLoader: ImageLoader,
    onProductClickListener: ProductsFragment,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Stored as ProductsMarker, so this assignment compiles only while ProductsFragment
     * implements that interface.
     */
    val clickListener: ProductsMarker = onProductClickListener
    /**
     * Positions, view types and ids all read this list. It is changed in place, so whoever edits
     * it must call a notify method afterwards.
     */
    val items = mutableListOf<ProductListItem>()

    init {
        // Set in init because RecyclerView refuses to change this flag once the adapter has
        // registered observers.
        setHasStableIds(true)
    }

    /**
     * Any view type other than VIEW_TYPE_HIDDEN falls through to the product layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            VIEW_TYPE_HIDDEN -> {
                // attachToRoot is false because RecyclerView adds item views itself. Passing
                // parent still lets the root's layout params be resolved.
                HiddenProductViewHolder(
                    FwShoppingItemHiddenProductBinding.inflate(
                        layoutInflater,
                        parent,
                        false,
                    ),
                )
            }
            else -> {
                // The holder gets this adapter, so it can reach the public imageLoader, items and
                // clickListener.
                ProductViewHolder(
                    adapter = this@ProductListAdapter,
                    binding = FwShoppingItemProductBinding.inflate(
                        layoutInflater,
                        parent,
                        false,
                    ),
                )
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // For example, an item with hidden = true yields VIEW_TYPE_HIDDEN (1), and
        // onCreateViewHolder then builds the empty holder for it.
        val item = items[position]
        return if (item.hidden) VIEW_TYPE_HIDDEN else VIEW_TYPE_ITEM
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders of any other class are left with their inflated layout untouched.
        if (holder is ProductViewHolder) {
            holder.bind(items[position], position)
        }
    }

    /**
     * Hidden entries keep their slot, with the empty holder, so positions index items.
     */
    override fun getItemCount(): Int = items.size

    override fun getItemId(position: Int): Long {
        // The id is the product id's hashCode widened to Long, so a hashCode of 42 gives 42L. A
        // null id gives 0L, which means every product without an id shares the same item id.
        return items[position].product.id?.hashCode()?.toLong() ?: 0L
    }

    companion object {
        /**
         * Codes returned by getItemViewType and matched in onCreateViewHolder.
         */
        const val VIEW_TYPE_ITEM = 0
        const val VIEW_TYPE_HIDDEN = 1

        /**
         * Styles one row in place. theme picks the light or dark resources, isItemAvailable picks
         * the normal or sold-out variants, and isPinned picks the pinned background. Each of the
         * four branches sets the title margin, background, pin icon and all five text colors, so a
         * recycled view keeps none of the previous item's styling.
         */
        fun bindItem(
            adapter: ProductListAdapter,
            binding: FwShoppingItemProductBinding,
            theme: ShoppingTheme,
            isItemAvailable: Boolean,
            isPinned: Boolean,
        ) {
            val context = binding.root.context

            // Any theme other than ShoppingTheme.LIGHT takes the dark resources in the else
            // branch.
            if (theme == ShoppingTheme.LIGHT) {
                if (isItemAvailable) {
                    // Pinned rows drop the title end margin and get the pinned background.
                    // Unpinned rows get a small end margin and a null background. If the title's
                    // layout params are not MarginLayoutParams, the margin is skipped.
                    if (isPinned) {
                        (binding.tvTitle.layoutParams as? ViewGroup.MarginLayoutParams)?.marginEnd = 0
                        binding.root.setBackgroundResource(R.drawable.fw_shopping__shape_bg_product_list_item_pinned_light)
                    } else {
                        (binding.tvTitle.layoutParams as? ViewGroup.MarginLayoutParams)?.marginEnd =
                            context.resources.getDimension(UikitR.dimen.fw__space_small).toInt()
                        binding.root.background = null
                    }

                    binding.ivPinned.isVisible = isPinned
                    // The pin image is set whatever isPinned is; only its visibility depends on
                    // it.
                    binding.ivPinned.setImageResource(R.drawable.fw_shopping__ic_pin_light)

                    binding.tvTitle.setTextColor(context.color(R.color.fw_shopping__product_list_item_title_light))
                    binding.tvSubTitle.setTextColor(context.color(UikitR.color.fw__gray_60))
                    binding.tvPrice.setTextColor(context.color(R.color.fw_shopping__product_list_item_title_light))
                    binding.tvOriginalPrice.setTextColor(context.color(UikitR.color.fw__dark_grey_50))
                    binding.tvDiscount.setTextColor(context.color(UikitR.color.fw__gnt_red2))
                } else {
                    // Same steps as the available branch, using the sold-out background, pin icon
                    // and text colors.
                    if (isPinned) {
                        (binding.tvTitle.layoutParams as? ViewGroup.MarginLayoutParams)?.marginEnd = 0
                        binding.root.setBackgroundResource(R.drawable.fw_shopping__shape_bg_product_list_item_pinned_sold_out_light)
                    } else {
                        (binding.tvTitle.layoutParams as? ViewGroup.MarginLayoutParams)?.marginEnd =
                            context.resources.getDimension(UikitR.dimen.fw__space_small).toInt()
                        binding.root.background = null
                    }

                    binding.ivPinned.isVisible = isPinned
                    binding.ivPinned.setImageResource(R.drawable.fw_shopping__ic_pin_sold_out_light)

                    binding.tvTitle.setTextColor(context.color(R.color.fw_shopping__product_list_item_title_sold_out_light))
                    binding.tvSubTitle.setTextColor(context.color(UikitR.color.fw__gray_30))
                    binding.tvPrice.setTextColor(context.color(R.color.fw_shopping__product_list_item_title_sold_out_light))
                    binding.tvOriginalPrice.setTextColor(context.color(UikitR.color.fw__dark_grey_30))
                    binding.tvDiscount.setTextColor(context.color(UikitR.color.fw__gnt_red2_30))
                }
            } else {
                // Non-light branch. It mirrors the light structure with dark drawables and its own
                // color resources.
                if (isItemAvailable) {
                    if (isPinned) {
                        (binding.tvTitle.layoutParams as? ViewGroup.MarginLayoutParams)?.marginEnd = 0
                        binding.root.setBackgroundResource(R.drawable.fw_shopping__shape_bg_product_list_item_pinned_dark)
                    } else {
                        (binding.tvTitle.layoutParams as? ViewGroup.MarginLayoutParams)?.marginEnd =
                            context.resources.getDimension(UikitR.dimen.fw__space_small).toInt()
                        binding.root.background = null
                    }

                    binding.ivPinned.isVisible = isPinned
                    binding.ivPinned.setImageResource(R.drawable.fw_shopping__ic_pin_dark)

                    binding.tvTitle.setTextColor(context.color(UikitR.color.fw__gnt_white))
                    binding.tvSubTitle.setTextColor(context.color(UikitR.color.fw__gnt_white_40))
                    binding.tvPrice.setTextColor(context.color(UikitR.color.fw__gnt_white))
                    binding.tvOriginalPrice.setTextColor(context.color(UikitR.color.fw__gnt_white_40))
                    binding.tvDiscount.setTextColor(context.color(UikitR.color.fw__gnt_red2_80))
                } else {
                    if (isPinned) {
                        (binding.tvTitle.layoutParams as? ViewGroup.MarginLayoutParams)?.marginEnd = 0
                        binding.root.setBackgroundResource(R.drawable.fw_shopping__shape_bg_product_list_item_pinned_sold_out_dark)
                    } else {
                        (binding.tvTitle.layoutParams as? ViewGroup.MarginLayoutParams)?.marginEnd =
                            context.resources.getDimension(UikitR.dimen.fw__space_small).toInt()
                        binding.root.background = null
                    }

                    binding.ivPinned.isVisible = isPinned
                    binding.ivPinned.setImageResource(R.drawable.fw_shopping__ic_pin_sold_out_dark)

                    binding.tvTitle.setTextColor(context.color(UikitR.color.fw__gnt_white_50))
                    binding.tvSubTitle.setTextColor(context.color(UikitR.color.fw__gnt_white_80))
                    binding.tvPrice.setTextColor(context.color(UikitR.color.fw__gnt_white_50))
                    binding.tvOriginalPrice.setTextColor(context.color(UikitR.color.fw__gnt_white_80))
                    binding.tvDiscount.setTextColor(context.color(UikitR.color.fw__gnt_red2_50))
                }
            }

            // The overlay is styled for every row and shown only when the item is unavailable.
            binding.soldOutOverlay.applyRoundedCornersFixed(6f)
            binding.soldOutOverlay.setBackgroundColor(context.color(R.color.fw_shopping__product_grey_50))
            binding.soldOutOverlay.isVisible = !isItemAvailable

            // View.setForeground exists only from API 23 (M), so older devices keep whatever
            // foreground the layout gave. Available rows get the rounded ripple. Sold-out rows
            // clear it, so a recycled view loses its ripple.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                binding.root.foreground =
                    if (isItemAvailable) {
                        ContextCompat.getDrawable(binding.root.context, R.drawable.fw_shopping__ripple_rounded)
                    } else {
                        null
                    }
            }
        }
    }
}
