package vn.galnodex.istudio.v4profile

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * One of the user's bank accounts (the user-bank API): the account number and holder's name at a
 * bank, and whether it is the default account for cash-back (1 or 0).
 */
@Parcelize
data class ItemUserBankV4(
    @SerializedName("id") var id: String?,
    @SerializedName("is_default") var isDefault: Int = 0,
    @SerializedName("account_number") var account_number: String?,
    @SerializedName("account_name") var account_name: String?,
    @SerializedName("bank") var bank: ItemBankV4?
) : Parcelable
