/*
 * Typed server response whose items are a list of AppAlbum, used for album requests.
 */
package com.selnedor.lib.api.response;

import com.selnedor.lib.api.ResponseServer;
import com.selnedor.lib.model.api.AppAlbum;

import java.util.List;

public class ResponseAppAlbum extends ResponseServer<List<AppAlbum>> {}
