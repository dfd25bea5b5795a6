/*
 * Pairs a home section with an int order value. Both are fixed at construction, and no sorting
 * happens in this class.
 */
package vn.galnodex.stv.model;

public class ItemSliderTabHomeOrder {
    // Thông tin của slider man hinh chinh
    private int order;
    private ItemHome itemHome;

    public ItemSliderTabHomeOrder(int order, ItemHome itemHome){
        this.order = order;
        this.itemHome = itemHome;
    }

    public int getOrder() {
        return order;
    }

    public ItemHome getItemHome() {
        return itemHome;
    }
}
