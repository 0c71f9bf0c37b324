/*
 * Typed server response whose items are a list of AppExchange, used for exchange requests.
 */
package com.selnedor.lib.api.response;

import com.selnedor.lib.api.ResponseServer;
import com.selnedor.lib.model.api.AppExchange;

import java.util.List;

public class ResponseAppExchange extends ResponseServer<List<AppExchange>> {}
