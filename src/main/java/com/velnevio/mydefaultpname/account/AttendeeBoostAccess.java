package com.velnevio.mydefaultpname.account;

import com.velnevio.mydefaultpname.config.BoostSettings;

/** Whether the account's role is one of the event's boost team-member roles (a comma-separated list). */
public class AttendeeBoostAccess {

	private final String role;
	private final BoostSettings settings;

	public AttendeeBoostAccess(String role, BoostSettings settings) {
		this.role = role;
		this.settings = settings;
	}

	public boolean isTeamMember() {
		if (role == null || role.trim().isEmpty() || settings == null || settings.getBoostTeamMemberRoles() == null) {
			return false;
		}
		for (String teamRole : settings.getBoostTeamMemberRoles().split(",")) {
			if (teamRole.trim().equalsIgnoreCase(role.trim())) {
				return true;
			}
		}
		return false;
	}
}
