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
		// Without boost settings no role is a team member.
		return settings != null && isTeamMemberRole(role, settings.getBoostTeamMemberRoles());
	}

	/** Whether the role is one of the comma-separated team-member roles, in any case. */
	public static boolean isTeamMemberRole(String role, String teamMemberRoles) {
		// A blank role never matches, not even a blank entry in a list such as "a,,b".
		if (role == null || role.trim().isEmpty() || teamMemberRoles == null) {
			return false;
		}
		// Entries and role are trimmed and compared in any case. For example "Staff, Exhibitor"
		// matches the role " exhibitor ".
		for (String teamRole : teamMemberRoles.split(",")) {
			if (teamRole.trim().equalsIgnoreCase(role.trim())) {
				return true;
			}
		}
		return false;
	}
}
