package com.selnedor.lib.model.api;

/**
 * One app of a category: the same fields as a latest app.
 */
public class AppDetail extends AppLatest {
}
