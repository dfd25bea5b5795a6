package vn.galnodex.stv.model

/**
 * A home category as DataManager holds it (itemHomeCategoryList). Nothing reads its members yet;
 * ItemCategory is the category the screens use.
 */
class ItemHomeCategory(
        val id: String? = null,
        val title: String? = null
)
