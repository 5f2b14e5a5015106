/*
 * Text data type of a given length, backed by a StringType with NOCASE case handling.
 */
package com.calravio.webtop.server.webtopform;

import com.calravio.webtop.server.fom.StringType;

public class WFText extends WFDataType
{
  public WFText(int dataLength)
  {
    super(new StringType(StringType.Case.NOCASE, dataLength));
  }
}
