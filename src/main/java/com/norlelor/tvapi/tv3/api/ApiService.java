package com.norlelor.tvapi.tv3.api;

/**
 * Reserved group whose item callbacks are ApiService$1...: no items are registered yet.
 */
final class ApiService extends SlotApiGroup {
}
