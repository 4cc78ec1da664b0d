/*
 * A version-check answer; code -1 means no valid answer arrived.
 */
package qualeren.sharep.update;

import org.json.JSONArray;

class UpdateInfo {
	int code = -1;
	JSONArray items;
}
