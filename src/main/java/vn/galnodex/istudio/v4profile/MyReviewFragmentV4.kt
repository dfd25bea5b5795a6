package vn.galnodex.istudio.v4profile

import android.os.Bundle

import androidx.recyclerview.widget.RecyclerView

import com.google.gson.reflect.TypeToken

import vn.galnodex.istudio.R
import vn.galnodex.istudio.adapter.ItemReviewAdapter
import vn.galnodex.istudio.model.ItemReview
import vn.galnodex.istudio.service.MyHttpRequest
import vn.galnodex.istudio.service.RequestParams
import vn.galnodex.istudio.util.ServiceManager
import vn.galnodex.istudio.v4.ListFragmentV4
import vn.galnodex.istudio.voucherNew.ItemUpdateReview

/**
 * The reviews the user wrote of their vouchers (the profile's "Đánh giá của tôi" row): GET
 * v4/my-review {page, limit}, a list of ItemUpdateReview. Each row is drawn like a voucher's
 * reviews: the store's logo, the voucher's name, the stars, the comment, the time and the photos.
 */
class MyReviewFragmentV4 : ListFragmentV4<ItemReview>() {

    companion object {
        fun newInstance(): MyReviewFragmentV4 = MyReviewFragmentV4().apply {
            arguments = Bundle().apply { putBoolean(ARG_STATUS_BAR_MARGIN, true) }
        }

        /**
         * A review as the review rows show it: the voucher's name as the title, the store's logo
         * as the picture.
         */
        fun toItemReview(review: ItemUpdateReview): ItemReview = ItemReview(
            id = review.voucherId,
            userName = review.voucherName ?: review.store?.name,
            userAvatar = review.store?.logo,
            count = review.star,
            comment = review.comment,
            images = review.images,
            createdAt = review.createAt
        )
    }

    override fun getTitle(): String = getString(R.string.my_review)

    override fun getEmptyText(): String = getString(R.string.msg_my_review_empty)

    override fun requestPage(params: RequestParams, listener: ServiceManager.OnBaseRequestListener): MyHttpRequest? =
        ServiceManager.getListMyReview(activity, params, listener)

    override fun parseItems(json: String): ArrayList<ItemReview>? =
        fromJson<ItemUpdateReview>(json, object : TypeToken<ArrayList<ItemUpdateReview>>() {}.type)
            ?.mapTo(ArrayList()) { toItemReview(it) }

    override fun createAdapter(itemList: ArrayList<ItemReview>): RecyclerView.Adapter<*> =
        ItemReviewAdapter(requireContext(), itemList)
}
