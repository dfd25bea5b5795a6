package vn.galnodex.istudio.v4profile

import android.os.Bundle

import vn.galnodex.istudio.R
import vn.galnodex.istudio.service.MyHttpRequest
import vn.galnodex.istudio.service.RequestParams
import vn.galnodex.istudio.util.ServiceManager

/**
 * The channels the user follows (the profile's "Kênh theo dõi" row): the favourite stores' grid
 * with GET v4/channel/follow {page, limit}; a channel is an ItemStore (id, name, logo and its page
 * in detail_link or link), and a tap opens its page.
 */
class MyChannelFavouriteFragmentV4 : StoreFavouriteFragmentV4() {

    companion object {
        fun newInstance(): MyChannelFavouriteFragmentV4 = MyChannelFavouriteFragmentV4().apply {
            arguments = Bundle().apply { putBoolean(ARG_STATUS_BAR_MARGIN, true) }
        }
    }

    override fun getTitle(): String = getString(R.string.channel_follow)

    override fun getEmptyText(): String = getString(R.string.msg_channel_follow_empty)

    override fun requestPage(params: RequestParams, listener: ServiceManager.OnBaseRequestListener): MyHttpRequest? =
        ServiceManager.getListChannelFollow(activity, params, listener)
}
