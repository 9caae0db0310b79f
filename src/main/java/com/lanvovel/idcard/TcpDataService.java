/*
 * Manages one TCP client connection and several ways of reading it. connect opens socketin with a
 * 500 ms timeout and wraps it in isall and osall. sent, receive, receivebackint and receivebyte
 * then write or read those streams synchronously under the object's lock, each with its own read
 * timeout. revthread, revbmpthread, revfilethread and middlethread instead start background
 * readers. These append incoming bytes or decoded text to the public fields recvmessage,
 * byterecvmessage and byterecvbmp, and report how reading ended through readfileflag and
 * readbmpflag. stop and stopMiddleThread close the connection and change the flags those loops
 * poll; connect must succeed before any reader is started.
 */
package com.lanvovel.idcard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.nio.channels.Selector;
import java.nio.charset.Charset;

public class TcpDataService {
    private BroadcastReceiver receiver;
    private SharedPreferences systemPreference;
    private boolean switchFlag = true;

    private Charset charset = Charset.forName("UTF-8");
    private Charset charset2 = Charset.forName("ASCII");
    private Selector selector = null;
    public String recvfilename;
    /**
     * Text collected by ClientThread, MiddleThread and FileThread with content_flag 1, each
     * appending its decoded chunk; nothing in this class clears it, so it grows across reads and
     * reconnects.
     */
    public String recvmessage="";
    /**
     * Byte target for FileThread with content_flag 1 and for MiddleThread; each writer starts at
     * index 0 with its own count and drops bytes past the 1024th, so two writers overwrite each
     * other's data.
     */
    public byte[] byterecvmessage = new byte[1024];
    /**
     * 40960-byte target for BmpThread with content_flag 1 and FileThread with content_flag 2,
     * filled from index 0 with anything beyond capacity dropped.
     */
    public byte[] byterecvbmp = new byte[1024 * 40];
    /**
     * Set to 1 by stop and back to 0 by connect; ClientThread, BmpThread and FileThread test it
     * only at the top of each loop pass, and MiddleThread does not test it.
     */
    int allstopflag = 0;

    /**
     * The single connection; each background reader keeps the socket that was current when it
     * started, so threads started before a reconnect go on reading the old socket.
     */
    private Socket socketin = null;

    /**
     * Buffered streams of socketin used by the synchronous methods; they are null until the first
     * successful connect, and those methods check them before touching the socket.
     */
    private BufferedInputStream isall = null;
    private BufferedOutputStream osall = null;
    SocketAddress remoteAddr;
    /**
     * Status of the latest FileThread: 0 after connect, 2 once the stream ended or a socket error
     * occurred, otherwise 1.
     */
    public int readfileflag = 0;
    /**
     * Status of the latest BmpThread, with the same meaning of 0, 1 and 2 as readfileflag.
     */
    public int readbmpflag = 0;
    /**
     * Loop guard shared by every MiddleThread: middlethread sets it to 1 and stopMiddleThread sets
     * it to 0.
     */
    int MiddleThreadflag = 1;

    public TcpDataService(Context context) {
    }

    public int connect(String ipAddress, int port) {
        synchronized (this) {
            try {
                Log.e("ERROR", "Socket connecting, IP:" + ipAddress + ", port:" + port);

                // Clear status left by a previous session before the new socket replaces socketin;
                // allstopflag must be 0 again or newly started readers would exit at once.
                readfileflag = 0;
                readbmpflag = 0;
                allstopflag = 0;
                socketin = new Socket();
                remoteAddr = new InetSocketAddress(ipAddress, port);
                // An unreachable address, an unresolved host name or no answer within 500 ms all
                // raise an IOException and end in the catch below.
                socketin.connect(remoteAddr, 500);
                isall = new BufferedInputStream(socketin.getInputStream());
                osall = new BufferedOutputStream(socketin.getOutputStream());

            } catch (IOException e) {
                e.printStackTrace();
                Log.e("ERROR", "Socket connect failure.");

                // Release whatever stream or socket is still referenced; exceptions during this
                // cleanup are printed and ignored, and the method still returns 0.
                try {
                    if (isall != null) {
                        System.out.println("is is not null");
                        socketin.shutdownInput();
                        isall.close();

                    }


                    if (osall != null) {
                        System.out.println("os is not null");
                        socketin.shutdownOutput();
                        osall.close();

                    }


                    if (socketin != null) {
                        System.out.println("s is not null");
                        socketin.close();

                    }

                } catch (Exception e1) {
                    e1.printStackTrace();
                }

                // Callers learn of failure only through this 0; success returns 1.
                return 0;
            }
            return 1;
        }
    }


    /**
     * Background reader started by revthread: it polls its socket with a 2 s timeout and appends
     * each chunk, decoded as ASCII, to recvmessage.
     */
    class ClientThread implements Runnable {
        private Socket mSocket = null;

        public ClientThread(Socket s) {
            mSocket = s;
        }

        public void run() {

            int temp = 0;
            while (true) {
                if (allstopflag == 1)
                    break;

                try {
                    // Timeouts and read errors go back to reading. End of stream and
                    // allstopflag end this loop.
                    mSocket.setSoTimeout(2000);
                    // A fresh 2048-byte buffer each pass; read returns -1 only at end of stream,
                    // which ends the thread.
                    byte[] buff = new byte[2048];
                    // Reads the socket stream directly rather than through isall, so bytes already
                    // pulled into isall's buffer are not seen here.
                    temp = mSocket.getInputStream().read(buff);
                    if (temp < 0)
                        break;
                    Log.e("ERROR", "test here bbbb");
                    if (temp > 0) {
                        Log.e("ERROR", "test here mmmm");
                        // ASCII decoding maps every byte above 0x7F to the replacement character,
                        // so the bytes 'O', 'K', 0xFF become "OK" plus U+FFFD.
                        String recvstr = new String(buff, 0, temp, charset2);
                        recvmessage = recvmessage + recvstr;
                    }

                    continue;
                } catch (InterruptedIOException e) {
                    e.printStackTrace();
                    continue;
                } catch (IOException e) {
                    e.printStackTrace();

                } finally {
                    Log.e("ERROR", "test here 3");

                }
            }
        }
    }

    /**
     * Resets MiddleThreadflag to 1 first so that an earlier stopMiddleThread does not end the new
     * thread at once; the thread reads s but later closes socketin too.
     */
    public void middlethread(Socket s) {
        synchronized (this) {
            MiddleThreadflag = 1;
            new Thread(new MiddleThread(socketin, s)).start();
        }
    }

    /**
     * Starts a ClientThread on the current socketin; connect must have succeeded, since a null
     * socket fails inside the thread.
     */
    public void revthread() {
        synchronized (this) {
            new Thread(new ClientThread(socketin)).start();
        }
    }

    /**
     * Constructing FileThread already starts its reading thread; the outer Thread runs
     * FileThread's inherited run(), which has no target and returns immediately.
     */
    public void revfilethread(int content_flag) {
        synchronized (this) {
            new Thread(new FileThread(socketin, content_flag)).start();
        }
    }

    /**
     * content_flag 1 stores the bytes into byterecvbmp; any other value reads and discards them
     * while still updating readbmpflag.
     */
    public void revbmpthread(int content_flag) {
        synchronized (this) {
            new Thread(new BmpThread(socketin, content_flag)).start();
        }
    }

    /**
     * Reads its socket in 1024-byte chunks with a 5 s timeout, copies them into byterecvbmp when
     * content_flag is 1, and records in readbmpflag how reading ended. It stops on the first
     * timeout, end of stream, error, stopit call or allstopflag.
     */
    class BmpThread implements Runnable {
        private Socket socket = null;

        private BufferedInputStream is;
        private BufferedOutputStream os;

        private int flag = 1;
        private int content_flag = 0;

        public BmpThread(Socket socket, int content_flag) {
            this.content_flag = content_flag;
            this.socket = socket;
            // These new buffers are separate from isall and osall; if getting the streams fails,
            // is stays null and run ends in the general catch with readbmpflag 2.
            try {
                writeFile("BmpThread 1");

                is = new BufferedInputStream(socket.getInputStream());

                os = new BufferedOutputStream(socket.getOutputStream());

            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        public void run() {

            int temp = 0;
            int bytecount2 = 0;
            byte[] buff2 = new byte[1024];
            writeFile("BmpThread 2.0");
            while (true) {
                writeFile("BmpThread 2.1");
                if (flag != 1) {
                    writeFile("BmpThread 2.2");
                    break;

                }
                if (allstopflag == 1) {
                    writeFile("BmpThread 2.3");
                    break;
                }

                try {
                    writeFile("BmpThread 2");
                    // Unlike ClientThread, a timeout here is final: the first 5 s of silence ends
                    // the thread.
                    socket.setSoTimeout(5000);
                    temp = is.read(buff2);
                    writeFile("BmpThread temp=" + temp);
                    if (temp < 0) {

                        writeFile("BmpThread 3");
                        readbmpflag = 2;
                        break;
                    }


                    if (content_flag == 1) {
                        // Clamp to the space left: with bytecount2 at 40900 and a 1024-byte chunk,
                        // n = min(1024, 60) = 60, the other 964 bytes are dropped, and later
                        // chunks copy nothing.
                        int n = Math.min(temp, byterecvbmp.length - bytecount2);
                        for (int i = 0; i < n; i++) {
                            byterecvbmp[bytecount2 + i] = buff2[i];
                        }
                        bytecount2 = bytecount2 + n;
                    }

                    continue;
                } catch (InterruptedIOException e) {
                    readbmpflag = 1;
                    writeFile("BmpThread 4");
                    Log.e("ERROR", "test here OD TcpSocketAnalyze receive run 3 1 nnnnnn");
                    e.printStackTrace();

                    flag = 0;
                    break;
                } catch (Exception e) {
                    Log.e("ERROR", "test here OD TcpSocketAnalyze receive run 3 1 1111111");
                    e.printStackTrace();

                    readbmpflag = 2;
                    writeFile("BmpThread 5");
                    flag = 0;
                    break;
                } finally {
                    // finally also runs on continue, so readbmpflag becomes 1 after every chunk
                    // read; only a 2 from end of stream or error is kept.
                    if (readbmpflag != 2)
                        readbmpflag = 1;
                    writeFile("BmpThread 6");
                }
            }

        }


        /**
         * Only checked at the loop top, so a thread blocked in read stops once that read returns
         * or times out, up to 5 s later.
         */
        public void stopit() {
            flag = 0;
        }
    }


    /**
     * Reads its socket with a 10 s timeout on a thread it starts itself and stores chunks
     * according to content_flag. With 1 it copies them into byterecvmessage and appends the chunk,
     * decoded as little-endian UTF-16, to recvmessage; with 2 it copies them into byterecvbmp.
     * Each way of ending closes the socket and its streams and sets readfileflag.
     */
    class FileThread extends Thread {
        private Socket socket = null;

        private BufferedInputStream is = null;
        private BufferedOutputStream os = null;

        private int sendmessageflag = 0;
        private int content_flag = 0;
        private int flag = 1;

        public FileThread(Socket socket, int content_flag) {
            writeFile("FileThread 1");
            this.content_flag = content_flag;
            this.socket = socket;

            try {
                is = new BufferedInputStream(socket.getInputStream());
                os = new BufferedOutputStream(socket.getOutputStream());
                // The reading loop runs on this anonymous thread; if getting the streams throws,
                // no reader starts and readfileflag keeps its value.
                new Thread() {
                    public void run() {
                        runthread();
                    }
                }.start();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        /**
         * Loop body of the reader thread; flag and allstopflag are checked only before each read.
         */
        public void runthread() {
            int temp = 0;
            byte[] buff2 = new byte[1024];
            int bytecount2 = 0;
            writeFile("FileThread 2.0");
            while (flag == 1) {
                writeFile("FileThread 2.1");
                if (allstopflag == 1) {
                    writeFile("FileThread 2.2");
                    break;
                }

                try {
                    socket.setSoTimeout(10000);
                    writeFile("FileThread 2");
                    temp = is.read(buff2);
                    Log.e("Test", "Pass Here temp0=" + temp);
                    writeFile("FileThread Pass Here temp0=" + temp);
                    if (temp < 0) {
                        // Closes the socket it was given, which revfilethread passes as socketin,
                        // so later receive or sent calls on that connection fail.
                        close_socket(socket, is, os);
                        Log.e("Test", "Pass Here 20");
                        Log.e("Test", "Pass Here 21");
                        writeFile("FileThread 3");

                        readfileflag = 2;
                        break;

                    }
                    writeFile("FileThread Pass Here content_flag=" + content_flag);
                    if (content_flag == 1) {
                        int n = Math.min(temp, byterecvmessage.length - bytecount2);
                        if (n > 0) {
                            System.arraycopy(buff2, 0, byterecvmessage, bytecount2, n);
                            bytecount2 = bytecount2 + n;
                        }
                        // UnicodeLittleUnmarked is Java's name for little-endian UTF-16 without a
                        // byte-order mark; each chunk is decoded on its own, so 41 00 42 00 43 00
                        // gives "ABC", and an odd final byte becomes a replacement character.
                        String recvstr = new String(buff2, 0, temp, "UnicodeLittleUnmarked");

                        Log.e("Test", "Pass Here recvstr=" + recvstr);
                        Log.e("Test", "当前JVM的默认字符集：=" + Charset.defaultCharset());
                        recvmessage = recvmessage + recvstr;
                        writeFile("FileThread 4 recvmessage=" + recvmessage);
                    }
                    if (content_flag == 2) {
                        int n = Math.min(temp, byterecvbmp.length - bytecount2);
                        if (n > 0) {
                            System.arraycopy(buff2, 0, byterecvbmp, bytecount2, n);
                            bytecount2 = bytecount2 + n;
                        }
                    }

                    continue;
                } catch (InterruptedIOException e) {
                    readfileflag = 1;
                    writeFile("FileThread 5");
                    Log.e("ERROR", "test here OD TcpSocketAnalyze receive run 5 1 nnnnnn");
                    e.printStackTrace();

                    close_socket(socket, is, os);
                    break;
                } catch (SocketException e) {
                    e.printStackTrace();
                    close_socket(socket, is, os);
                    readfileflag = 2;
                    writeFile("FileThread 6");
                    break;
                } catch (IOException e) {
                    e.printStackTrace();
                    close_socket(socket, is, os);
                    readfileflag = 2;
                    writeFile("FileThread 7");
                    break;
                } finally {
                    // As in BmpThread, this runs after every pass, so the status is 1 after any
                    // chunk read unless 2 was already set.
                    if (readfileflag != 2)
                        readfileflag = 1;
                    writeFile("FileThread 8");

                }
            }

        }


        /**
         * Checked before each read; a read in progress goes on for up to 10 s.
         */
        public void stopit() {
            flag = 0;
        }
    }


    /**
     * Reads from a second socket given to middlethread, copying its bytes into byterecvmessage and
     * appending their ASCII text to recvmessage. It stops when MiddleThreadflag drops, the stream
     * ends, 10 s pass without data or an error occurs.
     */
    class MiddleThread implements Runnable {
        private Socket socket = null;
        private Socket MiddleSocket = null;

        private BufferedInputStream IsMiddle;

        private BufferedOutputStream os;


        public MiddleThread(Socket socket, Socket Middle) {
            this.socket = socket;
            this.MiddleSocket = Middle;

            try {
                IsMiddle = new BufferedInputStream(MiddleSocket.getInputStream());

                // os belongs to socketin, not to the second socket, so each close_socket call here
                // shuts both connections: closing IsMiddle closes the second socket.
                os = new BufferedOutputStream(socket.getOutputStream());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        public void run() {
            int temp = 0;
            byte[] buff2 = new byte[1024];
            int bytecount2 = 0;
            while (true) {

                if (MiddleThreadflag != 1) {
                    break;
                }

                try {
                    MiddleSocket.setSoTimeout(10000);
                    temp = IsMiddle.read(buff2);
                    Log.e("Test", "Pass Here temp0=" + temp);
                    if (temp < 0) {
                        close_socket(socket, IsMiddle, os);
                        break;

                    }
                    // byterecvmessage holds 1024 bytes; at count 1000 a 100-byte chunk stores 24
                    // bytes, while recvmessage still gets all 100 characters.
                    int n = Math.min(temp, byterecvmessage.length - bytecount2);
                    for (int i = 0; i < n; i++) {
                        byterecvmessage[bytecount2 + i] = buff2[i];
                    }
                    bytecount2 = bytecount2 + Math.max(n, 0);
                    String recvstr = new String(buff2, 0, temp, charset2);
                    recvmessage = recvmessage + recvstr;


                    continue;
                } catch (InterruptedIOException e) {
                    Log.e("ERROR", "test here OD TcpSocketAnalyze receive run 5 1 nnnnnn");
                    e.printStackTrace();

                    // Unlike ClientThread, a timeout ends this reader and closes both sockets.
                    close_socket(socket, IsMiddle, os);
                    break;
                } catch (IOException e) {
                    e.printStackTrace();
                    close_socket(socket, IsMiddle, os);
                    break;
                }
            }
        }
    }


    /**
     * The lowered flag stops MiddleThread only at its next loop check, after its current read
     * returns; closing socketin here also ends the connection used by the synchronous methods.
     */
    public void stopMiddleThread() {
        synchronized (this) {

            MiddleThreadflag = 0;
            close_socket(socketin, isall, osall);
        }
    }

    /**
     * Reads up to len bytes in at most three reads with a 1 s timeout each and always returns a
     * new array of length len whose unfilled tail stays zero. On a timeout or any exception the
     * first byte is set to -1, so a real 0xFF first byte looks the same as a failure.
     */
    public byte[] receive(int len) {
        synchronized (this) {


            int temp = 0;
            byte[] buff2 = new byte[len];

            int bytecount = 0;
            byte[] returnbyte = new byte[len];
            for (int count = 0; count < 3; count++) {
                try {
                    writeFile("receive socket pass 1");
                    // Without a connection the three passes do nothing and an all-zero array is
                    // returned.
                    if (isall != null) {
                        writeFile("receive socket pass 2");
                        socketin.setSoTimeout(1000);
                        writeFile("receive socket pass 3");

                        // Each read asks only for the bytes still missing, so with len 10 and
                        // reads of 4, 4 and 2 the third pass completes the 10 bytes.
                        temp = isall.read(buff2, 0, len - bytecount);
                        for (int i = 0; i < temp && bytecount + i < returnbyte.length; i++) {

                            returnbyte[bytecount + i] = buff2[i];

                        }
                        bytecount = bytecount + temp;

                        // A leading 0x02 stops after the first read that returns, even if fewer
                        // than len bytes came: a 4-byte reply starting 0x02 returns with six zero
                        // bytes after it for len 10.
                        if (bytecount >= len || returnbyte[0] == 0x02)
                            break;
                        writeFile("receive socket pass 4");

                    }
                    writeFile("receive socket pass 5");


                } catch (SocketTimeoutException e1) {
                    e1.printStackTrace();
                    writeFile("receive socket error:" + e1.getStackTrace().toString());
                    returnbyte[0] = -1;
                    break;
                } catch (NegativeArraySizeException e2) {
                    e2.printStackTrace();
                    writeFile("receive socket error:" + e2.getStackTrace().toString());
                    returnbyte[0] = -1;
                    break;

                } catch (IOException e) {
                    e.printStackTrace();
                    writeFile("receive socket error:" + e.getStackTrace().toString());
                    returnbyte[0] = -1;
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                    writeFile("receive socket error:" + e.getStackTrace().toString());
                    returnbyte[0] = -1;
                    break;

                }
            }

            return returnbyte;
        }
    }

    /**
     * Like receive, but fills the caller's returnbyte and returns a count: -1 for a len outside
     * 1..3000, end of stream, a timeout or any exception, otherwise the bytes read in up to three
     * reads of at most 8 s. Bytes copied before a failure stay in returnbyte.
     */
    public int receivebackint(byte[] returnbyte, int len) {
        int bytecount;
        synchronized (this) {
            // only lengths in 1..3000 are accepted
            if (len > 0 && len <= 3000) {
                byte[] buff2 = new byte[len];
                bytecount = 0;
                for (int count = 0; count < 3; count++) {
                    try {
                        writeFile("receive socket pass receivebackint 1 lenth=" + len);
                        // With no connection the loop does nothing and 0 is returned.
                        if (isall != null) {
                            writeFile("receive socket pass  receivebackint 2");
                            socketin.setSoTimeout(8000);
                            writeFile("receive socket pass receivebackint 3");

                            int temp = isall.read(buff2, 0, len - bytecount);
                            if (temp < 0) {
                                bytecount = -1;
                                break;
                            }
                            writeFile("receive socket pass receivebackint 3 revlen=" + temp);
                            writeFile("receive socket pass receivebackint 3 templen=" + bytecount);
                            // Copying stops at the end of returnbyte while bytecount still adds
                            // all of temp, so a returnbyte shorter than len gives a count above
                            // what was stored.
                            for (int i = 0; i < temp && bytecount + i < returnbyte.length; i++) {
                                returnbyte[bytecount + i] = buff2[i];
                            }
                            writeFile("receive socket pass receivebackint 4.0");
                            bytecount = bytecount + temp;
                            writeFile("receive socket pass receivebackint 4.1");

                            // After three short reads the partial count is returned: len 8 with
                            // reads of 3, 2 and 1 gives 6.
                            if (bytecount >= len || returnbyte[0] == 0x02)
                                break;
                            writeFile("receive socket pass receivebackint 4.2");
                        }
                        writeFile("receive socket pass receivebackint 5");

                    } catch (SocketTimeoutException e1) {
                        e1.printStackTrace();
                        writeFile("receive socket receivebackint error:" + e1.getStackTrace().toString());
                        buff2[0] = -1;
                        bytecount = -1;
                        break;
                    } catch (NegativeArraySizeException e2) {
                        e2.printStackTrace();
                        writeFile("receive socket receivebackint error:" + e2.getStackTrace().toString());
                        buff2[0] = -1;
                        bytecount = -1;
                        break;
                    } catch (IOException e) {
                        e.printStackTrace();
                        writeFile("receive socket receivebackint error:" + e.getStackTrace().toString());
                        buff2[0] = -1;
                        bytecount = -1;
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                        writeFile("receive socket error:" + e.getStackTrace().toString());
                        buff2[0] = -1;
                        bytecount = -1;
                        break;
                    }
                }
            } else {
                bytecount = -1;
            }
        }
        return bytecount;
    }

    /**
     * Writes len bytes from message and returns 0; with no connection nothing is written and 0 is
     * still returned, while a write failure gives -1.
     */
    public int sent(byte[] message, int len) {
        synchronized (this) {
            int re = 0;
            try {
                if (osall != null) {
                    osall.write(message, 0, len);
                    // Flushing pushes the bytes out of the buffer before the call returns, so a
                    // read that follows comes after the request has been sent.
                    osall.flush();
                    writeFile("sent socket pass 1");
                    Log.e("Test", "Pass tcp send Here 31.");
                }

            } catch (Exception e) {
                e.printStackTrace();
                writeFile("sent socket pass 2");
                return -1;
            }
            return re;
        }
    }

    /**
     * One read into buff2 with a 2 s timeout; returns the byte count, -1 for end of stream,
     * timeout or error, and 0 when there is no connection.
     */
    public int receivebyte(byte[] buff2) {
        synchronized (this) {
            int temp = 0;

            try {

                if (isall != null) {
                    socketin.setSoTimeout(2000);

                    temp = isall.read(buff2);

                }
            } catch (SocketTimeoutException e1) {
                e1.printStackTrace();
                temp = -1;
            } catch (NegativeArraySizeException e2) {
                e2.printStackTrace();
                temp = -1;
            } catch (IOException e) {
                e.printStackTrace();
                temp = -1;
            } catch (Exception e) {
                e.printStackTrace();
                temp = -1;
            }

            return temp;
        }
    }


    /**
     * Closing makes blocked reads in the background readers fail; the raised allstopflag then
     * keeps them from reading again at their next loop check, until connect clears it.
     */
    public void stop() {
        synchronized (this) {

            close_socket(socketin, isall, osall);
            allstopflag = 1;
        }
    }

    /**
     * Closes the input, the output and then the socket in one try, so an exception from one close
     * skips those after it and is only printed; null arguments are skipped.
     */
    final void close_socket(Socket socket, BufferedInputStream is2, BufferedOutputStream os2) {
        try {

            if (is2 != null) {
                System.out.println("is isnot null");
                is2.close();

            }


            if (os2 != null) {
                System.out.println("os isnot null");
                os2.close();

            }


            if (socket != null) {
                System.out.println("s isnot null");
                socket.close();

            }

            System.out.println("获得数据线程：释放结束");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Decodes the len chars starting at off. A backslash-u escape with four hex digits of either
     * case becomes that char, a backslash with t, r, n or f becomes that control char, and other
     * chars are copied. Each escape uses at least two input chars for one output char, so out
     * cannot overflow. Escapes must be complete inside the range, as the loop reads ahead without
     * checking end.
     */
    public static String fromEncodedUnicode(char[] in, int off, int len) {
        char aChar;
        char[] out = new char[len]; // 只短不会长
        int outLen = 0;
        int end = off + len;
        while (off < end) {
            aChar = in[off++];
            if (aChar == '\\') {
                aChar = in[off++];
                if (aChar == 'u') {
                    // Read the xxxx
                    int value = 0;
                    for (int i = 0; i < 4; i++) {
                        aChar = in[off++];
                        switch (aChar) {
                            case '0':
                            case '1':
                            case '2':
                            case '3':
                            case '4':
                            case '5':
                            case '6':
                            case '7':
                            case '8':
                            case '9':
                                // The digits build value from the top nibble down: for 0041 it
                                // goes 0, 0, 4, 65, giving 'A'.
                                value = (value << 4) + aChar - '0';
                                break;
                            case 'a':
                            case 'b':
                            case 'c':
                            case 'd':
                            case 'e':
                            case 'f':
                                value = (value << 4) + 10 + aChar - 'a';
                                break;
                            case 'A':
                            case 'B':
                            case 'C':
                            case 'D':
                            case 'E':
                            case 'F':
                                value = (value << 4) + 10 + aChar - 'A';
                                break;
                            default:
                                // A non-hex digit aborts the whole decode; no partial string is
                                // returned.
                                throw new IllegalArgumentException("Malformed \\uxxxx encoding.");
                        }
                    }
                    out[outLen++] = (char) value;
                } else {
                    if (aChar == 't')
                        aChar = '\t';
                    else if (aChar == 'r')
                        aChar = '\r';
                    else if (aChar == 'n')
                        aChar = '\n';
                    else if (aChar == 'f')
                        aChar = '\f';
                    // Any other escaped char, such as a second backslash, stands for itself, so
                    // two backslashes become one.
                    out[outLen++] = aChar;
                }
            } else {
                out[outLen++] = (char) aChar;
            }
        }
        return new String(out, 0, outLen);
    }

    /**
     * The body is empty, so every writeFile trace call in this class does nothing; only Log and
     * System.out output is emitted.
     */
    final void writeFile(String logInfo) {

    }
}
