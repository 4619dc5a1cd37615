/*
 * An immutable value for one request's progress, which the load extension posts to LiveData and
 * screens read through the boolean checks. Exactly one state holds at a time. Only success carries
 * data, and only empty and error carry a message, so getMessage returns null for none, loading and
 * success.
 */
package com.welmeria.sms.core.di.viewmodel;

import java.util.Optional;

/**
 * The state of one request: none (nothing asked yet), loading, success (with data that may be
 * absent), empty or error (each with a message).
 */
public final class Resource<T> {
  /**
   * Private, so callers can test states only through the boolean checks.
   */
  private enum State { NONE, LOADING, SUCCESS, EMPTY, ERROR }

  private final State state;
  private final T data;
  private final String message;

  private Resource(State state, T data, String message) {
    this.state = state;
    this.data = data;
    this.message = message;
  }

  public static <T> Resource<T> none() {
    return new Resource<>(State.NONE, null, null);
  }

  public static <T> Resource<T> loading() {
    return new Resource<>(State.LOADING, null, null);
  }

  /**
   * data may be null, as for a successful call with no body; getData is then empty while
   * isSuccessful stays true.
   */
  public static <T> Resource<T> success(T data) {
    return new Resource<>(State.SUCCESS, data, null);
  }

  public static <T> Resource<T> empty(String message) {
    return new Resource<>(State.EMPTY, null, message);
  }

  public static <T> Resource<T> error(String message) {
    return new Resource<>(State.ERROR, null, message);
  }

  public boolean isNone() {
    return state == State.NONE;
  }

  public boolean isLoading() {
    return state == State.LOADING;
  }

  public boolean isSuccessful() {
    return state == State.SUCCESS;
  }

  public boolean isEmpty() {
    return state == State.EMPTY;
  }

  public boolean hasError() {
    return state == State.ERROR;
  }

  /**
   * Empty for every state except a success that has data.
   */
  public Optional<T> getData() {
    return Optional.ofNullable(data);
  }

  public String getMessage() {
    return message;
  }
}
