/*
 * Part of the stand-in for the EasyPlay server: the shape of its data file, data.json.
 */
package stubs.server;

import com.google.gson.JsonElement;

public class Data {
	/** version.json of the update address. */
	public JsonElement versions;
	/** The ad layout JSON that getLayoutAddress names. */
	public JsonElement layout;
}
