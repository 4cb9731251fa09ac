package cn.zendenia.traffic.util;

/**
 * 带时间戳的Token工具类
 */
@SuppressWarnings("unused")
class TimestampTokenUtils
{
	/**
	 * 返回字符在字节数组中首次出现的位置
	 * 
	 * @param b
	 *            字节数组
	 * @param i
	 *            要查找的字符
	 * @return 位置，未找到返回-1
	 */
	private static int indexOfChar(byte b[], char i)
	{
		for (int pos = 0; pos < b.length; pos++)
		{
			if (b[pos] == (int) i)
				return pos;
		}
		return -1; // value not found
	}
	
	/**
	 * 生成时间前缀，格式：13位毫秒时间戳-有效秒数加一个空格，例如 0001234567890-1 
	 * 
	 * @param second
	 * @return
	 */
	private static String buildTimePrefix(int second)
	{
		// Pads to 13 digits so that '-' lands at index 13, which hasValidFormat requires.
		String string = String.valueOf(System.currentTimeMillis());
		while (string.length() < 13)
		{
			string = "0" + string;
		}
		string = string + "-" + second + " ";
		return string;
	}
	
	/**
	 * 判断给定的数据是否已经过期，首先要判断Token的格式，
	 * Token的格式：相对于UTC 1970-01-01的时间戳（精确到毫秒）-有效期时长（单位秒）
	 * 
	 * @param data
	 * @return
	 */
	private static boolean isExpired(byte[] data)
	{
		String[] parts = splitToken(data);
		if ((parts == null) || (parts.length != 2))
		{
			// A malformed token counts as not expired.
			return false;
		}
		String time = parts[0];
		while (time.startsWith("0"))
		{
			time = time.substring(1, time.length());
		}
		long timestamp = Long.valueOf(time);
		long second = Long.valueOf(parts[1]);
		// Expires once now passes stamp plus validity. A 1000 ms stamp with 2 s stays valid up to
		// 3000 ms.
		if (System.currentTimeMillis() > (timestamp + second * 1000))
		{
			return true;
		}
		return false;
	}
	
	/**
	 * 复制
	 * 
	 * @param i
	 *            数据来源
	 * @param start
	 *            开始的位置
	 * @param stop
	 *            结束的位置
	 * @return 输出的数据
	 */
	private static byte[] copyOfRange(byte[] i, int start, int stop)
	{
		int length = stop - start;
		if (length < 0)
		{
			throw new IllegalArgumentException(start + " > " + stop);
		}
		byte[] copy = new byte[length];
		// Copies no more than what remains after start; any extra bytes in copy stay zero.
		System.arraycopy(i, start, copy, 0, Math.min(i.length - start, length));
		return copy;
	}
	
	/**
	 * 在Token前加上时间前缀
	 * 
	 * @param second
	 *            有效秒数
	 * @param accessToken
	 * @return
	 */
	static String createToken(int second, String accessToken)
	{
		return buildTimePrefix(second) + accessToken;
	}
	
	/**
	 * 判断数据是否符合带时间前缀的Token格式
	 * 
	 * @param data
	 * @return 是否符合格式
	 */
	private static boolean hasValidFormat(byte[] data)
	{
		// 例如: 0001234567890-1 token
		return ((data != null) && (data.length > 15) && (data[13] == '-')
				&& (indexOfChar(data, ' ') > 14));
	}
	
	/**
	 * 判断给定的字符串格式是否合要求，然后返回是否已经过期
	 * 
	 * @param token
	 * @return
	 */
	private static boolean isExpiredText(String token)
	{
		return isExpired(token.getBytes());
	}
	
	/**
	 * 将Token的时间前缀划分为两部分：
	 * 下标0到"-"之间的字符为String[0]，"-"到空格之间的字符为String[1]
	 * 
	 * @param token
	 *            合法字符串
	 * @return
	 */
	private static String[] splitToken(byte[] token)
	{
		if (!hasValidFormat(token))
		{
			return null;
		}
		return new String[]{
		// 时间戳
		new String(copyOfRange(token, 0, 13)),
		// 有效秒数
				new String(copyOfRange(token, 13 + 1, indexOfChar(token, ' ')))
		};
	}
	
	/**
	 * 判断给定的token是否已经包含时间，然后去掉时间
	 * 
	 * @param token
	 * @return
	 */
	static String stripTimePrefix(String token)
	{
		if ((token != null) && hasValidFormat(token.getBytes()))
		{
			// Returns the text after the first space. Null and unprefixed tokens are returned
			// unchanged.
			return token.substring(token.indexOf(' ') + 1, token.length());
		}
		return token;
	}
}
