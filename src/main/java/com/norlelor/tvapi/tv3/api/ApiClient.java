package com.norlelor.tvapi.tv3.api;

/**
 * Reserved group whose item callbacks are ApiClient$1...: no items are registered yet.
 */
final class ApiClient extends SlotApiGroup {
}
