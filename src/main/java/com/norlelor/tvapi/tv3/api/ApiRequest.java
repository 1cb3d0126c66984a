package com.norlelor.tvapi.tv3.api;

/**
 * Reserved group whose item callbacks are ApiRequest$1...: no items are registered yet.
 */
final class ApiRequest extends SlotApiGroup {
}
