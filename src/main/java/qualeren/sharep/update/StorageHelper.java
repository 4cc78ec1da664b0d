/*
 * Resolves a relative path inside the app's private files directory.
 */
package qualeren.sharep.update;

import android.content.Context;

import java.io.File;

final class StorageHelper {

	static String resolvePath(Context ctx, String relativePath) {
		return new File(ctx.getFilesDir(), relativePath).getPath();
	}
}
