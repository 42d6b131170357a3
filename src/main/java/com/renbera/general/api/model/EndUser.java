package com.renbera.general.api.model;

/**
 * The app user's profile.
 */
public class EndUser {
}
