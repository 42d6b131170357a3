package com.renbera.configuration;

/**
 * Callbacks of a configuration fetch, all called on the main thread.
 */
public interface ConfigurationFetchCompletion {
	void configurationFetchSuccessful();

	void configurationFetchFailed();

	/**
	 * ConfigurationManager calls this first, with Main.DIALOG_INTERNET_LOADING, before either
	 * result.
	 */
	void configurationFetchPresentDialog(int dialogNumber);
}
