package vn.galnodex.istudio.v4HunterChip

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.gson.reflect.TypeToken

import vn.galnodex.istudio.R
import vn.galnodex.istudio.service.MyHttpRequest
import vn.galnodex.istudio.service.RequestParams
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.ServiceManager
import vn.galnodex.istudio.v4.ListFragmentV4

/**
 * The chip-hunting campaigns ("mission" / "chip_campaign", the live tab's mission button, the
 * home feed's campaign header): GET v4/mission {page, limit}, a list of ItemCampaignV4 with its
 * picture, name and sub-title; a tap opens the campaign (DetailCampaignFragmentV4).
 *
 * A screen of GeneralActivityV4, or a full-height sheet (newInstance(null, true).show(...)).
 */
class CampaignFragmentV4 : ListFragmentV4<ItemCampaignV4>() {

    companion object {
        /**
         * title: the action bar's title (null: the default); statusBarMargin: the action bar
         * sits under the transparent status bar.
         */
        fun newInstance(title: String? = null, statusBarMargin: Boolean? = true): CampaignFragmentV4 =
            CampaignFragmentV4().apply {
                arguments = Bundle().apply {
                    putString("title", title)
                    putBoolean(ARG_STATUS_BAR_MARGIN, statusBarMargin ?: true)
                }
            }
    }

    override fun getTitle(): String = arguments?.getString("title") ?: getString(R.string.campaign_title)

    override fun getEmptyText(): String = getString(R.string.msg_campaign_empty)

    /**
     * Anyone may look at the campaigns; taking part asks for the login.
     */
    override fun isRequireLogin(): Boolean = false

    override fun requestPage(params: RequestParams, listener: ServiceManager.OnBaseRequestListener): MyHttpRequest? =
        ServiceManager.getListCampaign(activity, params, listener)

    override fun parseItems(json: String): ArrayList<ItemCampaignV4>? =
        fromJson(json, object : TypeToken<ArrayList<ItemCampaignV4>>() {}.type)

    override fun createAdapter(itemList: ArrayList<ItemCampaignV4>): RecyclerView.Adapter<*> = CampaignAdapter(itemList)

    fun showDetail(itemCampaign: ItemCampaignV4) {
        val detailFragment = DetailCampaignFragmentV4.newInstance(itemCampaign, null, true)
        detailFragment.show(childFragmentManager, detailFragment.tag)
    }

    /**
     * The campaigns' rows (item_campaign_v4).
     */
    private inner class CampaignAdapter(val itemList: ArrayList<ItemCampaignV4>) :
        RecyclerView.Adapter<CampaignAdapter.ViewHolder>() {

        override fun getItemCount(): Int = itemList.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_campaign_v4, parent, false))

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val itemObj = itemList[position]
            GeneralUtils.loadImage(context, holder.imageThumbnail, itemObj.image)
            holder.textTitle.text = itemObj.name ?: ""
            holder.textSubTitle.text = itemObj.subTitle ?: ""
            holder.textSubTitle.visibility = if (itemObj.subTitle.isNullOrEmpty()) View.GONE else View.VISIBLE
            holder.itemView.setOnClickListener {
                val pos = holder.bindingAdapterPosition
                if (pos != RecyclerView.NO_POSITION) showDetail(itemList[pos])
            }
        }

        inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val imageThumbnail: ImageView = view.findViewById(R.id.imageThumbnail)
            val textTitle: TextView = view.findViewById(R.id.textTitle)
            val textSubTitle: TextView = view.findViewById(R.id.textSubTitle)
        }
    }
}
