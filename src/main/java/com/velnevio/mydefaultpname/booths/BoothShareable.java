/*
 * Builds the share subject and text of one booth from its stored fields.
 */
package com.velnevio.mydefaultpname.booths;

import android.text.Html;
import android.text.TextUtils;

import com.velnevio.mydefaultpname.sharing.Shareable;

import java.util.ArrayList;
import java.util.List;

/** What sharing a booth sends: the company's name, its booth number, short description and website. */
public class BoothShareable implements Shareable {

	private final BoothData booth;

	public BoothShareable(BoothData booth) {
		this.booth = booth;
	}

	@Override
	public String getSubject() {
		return booth.getCompanyDisplayName(false);
	}

	@Override
	public String getText() {
		// Lines are added only for fields that are set. For example, name "Acme" with booth "12"
		// and no description or website gives "Acme\nBooth 12".
		List<String> lines = new ArrayList<>();
		lines.add(booth.getCompanyDisplayName(false));
		if (!TextUtils.isEmpty(booth.getCompanyBoothNumber())) {
			lines.add("Booth " + booth.getCompanyBoothNumber());
		}
		if (!TextUtils.isEmpty(booth.getCompanyDescriptionShort())) {
			// The short description holds HTML; fromHtml reduces it to plain text, and trim drops
			// the surrounding whitespace.
			lines.add(Html.fromHtml(booth.getCompanyDescriptionShort()).toString().trim());
		}
		if (!TextUtils.isEmpty(booth.getCompanyWebsite())) {
			lines.add(booth.getCompanyWebsite());
		}
		return TextUtils.join("\n", lines);
	}
}
