package brasaria.android.callback;

/**
 * 游戏方实现的回调: the framework reports every SDK result here.
 */
public interface Brasaria_CallBackListener {
	/** 登录成功, tokenId and user data from the login check */
	void Brasaria_LoginSuccess(String tokenId, String data);
	/** 登录失败 */
	void Brasaria_LoginFail(int loginstate);
	/** 初始化成功 */
	void Brasaria_InitSuccess();
	/** 初始化失败 */
	void Brasaria_InitFail(int initstate);
	/** 退出游戏 */
	void Brasaria_ExitGame();
	/** 切换帐号 */
	void Brasaria_SwitchingAccount(boolean Success, String token, String object);
	/** 注销成功 */
	void Brasaria_LogoutSuccess();
	/** 注销失败 */
	void Brasaria_LogoutFail(int logoutstate);
}
