/*
 * Holds one order's fields as text, fixed after construction; the current order is placed in
 * Brasaria_Entry_Model.mChargeInfo, where the channel's Pay reads it.
 */
package brasaria.android.pay;

/**
 * 充值信息
 */
public class Brasaria_ChargeInfo {
	/** 订单号 */
	private String orderId;
	/** 道具名称 */
	private String propName;
	/** 道具数量 */
	private String propCount;
	/** 总金额 */
	private String combinePrice;
	
	public Brasaria_ChargeInfo(String orderId, String propName, String propCount, String combinePrice){
		this.orderId = orderId;
		this.propName = propName;
		this.propCount = propCount;
		this.combinePrice = combinePrice;
	}
	
	public String getOrderId() {
		return orderId;
	}
	public String getPropName() {
		return propName;
	}
	public String getPropCount() {
		return propCount;
	}
	/**
	 * Total as text, e.g. "12.9"; turning it into a number is left to the channel.
	 */
	public String getCombinePrice() {
		return combinePrice;
	}
}
