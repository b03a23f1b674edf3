/*
 * Wraps a server response code with an optional integer reason and detail message, built through
 * constructors or the static success and error factories. Success means a code from 200 through
 * 299, and every other code is an error. Equality and the hash use code and reason only, so
 * statuses that differ just in their detail message are equal.
 */
package de.beldario.agricola.service;

import java.net.HttpURLConnection;

/**
 * A class which represents the response status of the server.
 */
public class ResponseStatus
{
  /**
   * Sentinel kept by any status built without a reason, such as the one from error(code).
   */
  public static final int NO_REASON = -1;

  private int reason = NO_REASON;
  private String detailedMessage = "";

  private int code;

  public ResponseStatus(final int code)
  {
    this.code = code;
  }

  public String getDetailedMessage()
  {
    return this.detailedMessage;
  }

  public void setDetailedMessage(final String detailedMessage)
  {
    this.detailedMessage = detailedMessage;
  }

  /**
   * The detail message stays empty here.
   */
  public ResponseStatus(final int code, final int reason)
  {
    this.code = code;
    this.reason = reason;
  }

  public ResponseStatus(final int code, final int reason, final String detailedMessage)
  {
    this.code = code;
    this.reason = reason;
    this.detailedMessage = detailedMessage;
  }

  /**
   * Code 200 with NO_REASON and an empty detail message.
   */
  public static ResponseStatus success()
  {
    return new ResponseStatus(HttpURLConnection.HTTP_OK);
  }

  public static ResponseStatus error(final int code)
  {
    return new ResponseStatus(code);
  }

  public static ResponseStatus error(final int code, final int reason)
  {
    return new ResponseStatus(code, reason);
  }

  public static ResponseStatus error(final int code, final int reason, final String detailedMessage)
  {
    return new ResponseStatus(code, reason, detailedMessage);
  }

  /**
   * @return True if the code lies in the 2xx range
   */
  public boolean isSuccessful()
  {
    // HTTP_OK is 200 and HTTP_MULT_CHOICE is 300, so 204 passes while 199 and 300 fail.
    return this.code >= HttpURLConnection.HTTP_OK && this.code < HttpURLConnection.HTTP_MULT_CHOICE;
  }

  public boolean isError()
  {
    // Codes in the 1xx and 3xx ranges count as errors too.
    return !this.isSuccessful();
  }

  public int getCode()
  {
    return code;
  }

  /**
   * The code is mutable, so isSuccessful follows later setCode calls.
   */
  public void setCode(final int code)
  {
    this.code = code;
  }

  public int getReason()
  {
    return reason;
  }

  public void setReason(final int reason)
  {
    this.reason = reason;
  }

  @Override
  public boolean equals(Object o)
  {
    if (this == o)
    {
      return true;
    }
    if (o == null || getClass() != o.getClass())
    {
      return false;
    }

    ResponseStatus that = (ResponseStatus) o;

    if (this.code != that.code)
    {
      return false;
    }
    return this.reason == that.reason;
  }

  @Override
  public int hashCode()
  {
    int result = this.code;
    // For code 200 and reason -1 this gives 31 * 200 - 1 = 6199.
    result = 31 * result + this.reason;
    return result;
  }
}
