/**
 * Computes a table-driven CRC-32 and writes it into the same array, high byte first. The 256-entry
 * table is built on the first call and kept in a static field for all later calls; the array is
 * modified in place and then returned.
 */
public final class Crc32
{
  private static int[] crcTable;

  // CRC-32 over the 4 bytes before start plus length bytes; the result is written right after them
  public static byte[] appendChecksum(byte[] data, int start, int length)
  {
    int size = length + 4;
    // Needs start of at least 4 and room in data for four more bytes after start + length.
    int offset = start - 4;

    int crc = -1;

    if (crcTable == null)
    {
      crcTable = new int[256];
      for (int i = 0; i < 256; i++)
      {
        int value = i;
        for (int j = 0; j < 8; j++)
        {
          if ((value & 0x1) == 1)
            value = -306674912 ^ value >>> 1;
          else {
            value >>>= 1;
          }
        }
        crcTable[i] = value;
      }
    }
    for (int k = offset; k < offset + size; k++)
    {
      crc = crc >>> 8 ^ crcTable[((crc ^ data[k]) & 0xFF)];
    }
    crc ^= -1;
    data[(start + length + 0)] = (byte)(crc >>> 24);
    data[(start + length + 1)] = (byte)(crc >> 16);
    data[(start + length + 2)] = (byte)(crc >> 8);
    data[(start + length + 3)] = (byte)crc;

    return data;
  }
}
