package brasaria.android.pay;

import android.content.Context;

/**
 * 按名称取资源
 */
public class Brasaria_GetResId {
	public static String GetString(Context context, String name){
		// getIdentifier gives 0 for an unknown name, and getString(0) then throws
		// Resources.NotFoundException.
		return context.getResources().getString(
				context.getResources().getIdentifier(name, "string", context.getPackageName()));
	}
}
