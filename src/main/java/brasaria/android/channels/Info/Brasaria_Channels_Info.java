/*
 * Holds fixed channel identifiers: version strings and the package and class names of the Baidu
 * channel charging class, exposed through getters.
 */
package brasaria.android.channels.Info;

public class Brasaria_Channels_Info {
	/** 渠道包版本信息 */
     public final static String CHANNELS_VER="10086.005";
     /** Brasaria_App框架版本信息 */
     public final static String Other_VER="V3.1.2";
     /** 渠道包包名  */
	private final static String PackageName ="brasaria.android.channels.BDGame"; 
	/** 渠道包类名 */
	private final static String ClassName ="Brasaria_BDGame_Charging"; 
	
	public String getPackageName() {
		return PackageName;
	}
	public String getClassName() {
		return ClassName;
	}
	/**
	 * Only the channel version has a getter; Other_VER has none.
	 */
	public String getChannelsVer() {
		return CHANNELS_VER;
	}
}
