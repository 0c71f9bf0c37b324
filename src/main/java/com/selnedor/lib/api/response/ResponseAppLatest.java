/*
 * Typed server response whose items are a list of AppLatest, used for latest-app requests.
 */
package com.selnedor.lib.api.response;

import com.selnedor.lib.api.ResponseServer;
import com.selnedor.lib.model.api.AppLatest;

import java.util.List;

public class ResponseAppLatest extends ResponseServer<List<AppLatest>> {}
