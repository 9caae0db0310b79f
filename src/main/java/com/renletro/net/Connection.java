/*
 * Wraps a TCP socket, or a bare pair of data streams, and moves framed packets over it. readFrame
 * parses one frame from an input stream and decrypts its body with the connection's cipher.
 * writeFrame encrypts the body before writing and flushing. send and receive apply these to the
 * connection's own streams, and dispatch hands a MapFrame to the configured handler. close
 * releases the socket or streams and nulls them, after which send fails.
 */
package com.renletro.net;

import com.sun.istack.internal.NotNull;
import com.renletro.packet.PacketFactory;
import com.renletro.protocol.Frame;
import com.renletro.protocol.MapFrame;
import com.renletro.support.LogFactory;
import com.renletro.util.ByteUtil;
import com.renletro.util.StringUtil;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;

public class Connection {

    // TCP Socket 用来读取 端口 和 输出流
    private Socket socket;
    /**
     * These stay null if opening the socket streams failed, and are nulled again by close.
     */
    private DataInputStream input;
    private DataOutputStream output;

    private Map params = new HashMap();
    /**
     * 这个值生命周期应与连接生命周期一致.
     * 其用来标记对端的唯一由于上层使用.底层不做处理
     *
     * 定义该值是为了解决对端通讯重连时可以识别为唯一的一个对端,
     */
    protected String sessionId = StringUtil.generateId();

    /**
     * 远程对端 主机
     */
    protected String host;
    /**
     * 远程对端 端口
     */
    protected int port;

    /**
     * 数据帧加解密器
     */
    protected PacketCipher cipher;

    /**
     * 数据帧处理器
     */
    protected PacketHandler handler;

    /**
     * Leaves the socket, cipher and handler null. fromStreams sets the streams afterwards.
     */
    private Connection() {
        this(null, null, null);
    }

    /**
     * A stream failure is only logged, leaving the streams null while host and port are still
     * read. bind runs last, so the cipher sees a connection whose fields are already set.
     */
    protected Connection(Socket tcpSocket, PacketCipher cipher, PacketHandler handler) {
        super();
        socket = tcpSocket;
        if (socket != null) {
            try {
                this.input = new DataInputStream(tcpSocket.getInputStream());
                this.output = new DataOutputStream(tcpSocket.getOutputStream());
            } catch (IOException e) {
                LogFactory.errorEvent("", e);
            }
            this.host = tcpSocket.getInetAddress().getHostAddress();
            this.port = tcpSocket.getPort();
        }
        this.cipher = cipher;
        this.handler = handler;
        if (cipher != null) cipher.bind(this);
    }

    /**
     * A connection built this way has no host, cipher or handler. Bodies pass through unencrypted,
     * dispatch returns 0, and close closes these two streams directly.
     */
    public static Connection fromStreams(DataInputStream dataInputStream, DataOutputStream dataOutputStream) {
        Connection connection = new Connection();
        connection.input = dataInputStream;
        connection.output = dataOutputStream;
        return connection;
    }

    public static Connection create(@NotNull Socket tcpSocket, PacketCipher packetCipher, PacketHandler packetHandler) {
        return new Connection(tcpSocket, packetCipher, packetHandler);
    }

    public static Frame readFrame(Frame packet, DataInputStream dataInputStream, Connection connection) throws IOException {
        byte[] buf;
        //读取教握
        buf = new byte[2];
        if (dataInputStream == null) {
            throw new IOException("无法获取输入流");
        }
        dataInputStream.readFully(buf);
        //魔术
        byte[] magic = buf;
        // The layout is 2 magic bytes, then a 2-byte length, then command, subcommand, body and a
        // 1-byte checksum. With swap false, ByteUtil.readInt treats the first length byte as the
        // low byte, so the bytes 0x0A 0x00 give 10.
        byte[] bytes = new byte[2];
        dataInputStream.readFully(bytes);
        //读取报文长度
        int len = ByteUtil.readInt(false, 0, 2, bytes);


        //读取数据帧(指令和子指令)
        byte command = dataInputStream.readByte();
        byte subcommand = dataInputStream.readByte();
        //包
        if (packet == null) {//如果从管道读取，先挖坑
            // Without a frame to fill, the factory builds one from the command byte. Either way,
            // this connection becomes its callback.
            packet = PacketFactory.create(command).setCallback(connection);
        } else {//如果从数据包读取，初始化数据包
            packet.setCallback(connection);
        }

        //读取数据区(减去已读长度)
        len -= 2;
        // The length counts the command and subcommand bytes. A length of 10 therefore leaves an
        // 8-byte body, and a length below 2 is rejected before any allocation.
        if (len < 0) {
            throw new IOException("报文长度错误");
        }
        buf = new byte[len];
        dataInputStream.readFully(buf);
        // Only the body is decrypted. The checksum byte after it is stored on the frame as read.
        if (connection.cipher != null) {
            buf = connection.cipher.decode(buf);
        }
        byte checksum = dataInputStream.readByte();
        packet
                .setCommand(command)
                .setSubcommand(subcommand)
                .setMagic(magic)
                .setChecksum(checksum)
                .setBody(buf)
        ;
        // Only frames requiring acknowledgement are logged. Their bytes are rebuilt from the
        // decrypted body and tagged with the peer host.
        if (packet.isAckRequired()) {
            LogFactory.bytesEvent(packet.toBytes()).setTag("<<<============" + connection.host);
        }

        return packet;
    }

    public static void writeFrame(Connection connection, Frame packet, DataOutputStream dataOutputStream) throws IOException {
        //缓存待发送的数据包体数据，并开始加密
        byte[] body = packet.getBody();
        // The encoded body is set back onto the packet before toBytes builds the wire bytes.
        if (connection.cipher != null) {
            packet.setBody(connection.cipher.encode(body));
        }
        //把数据包写入管道
        byte[] bytes = packet.toBytes();
        dataOutputStream.write(bytes, 0, bytes.length);
        // Flushing pushes any buffered bytes out before the method returns.
        dataOutputStream.flush();

        if (packet.isAckRequired()) {
            LogFactory.bytesEvent(bytes).setTag("============>>>" + connection.host);
        }
    }

    /**
     * Returns 0 when no handler was given.
     */
    public int dispatch(MapFrame packet) {
        return handler == null ? 0 : handler.handle(this, packet);
    }

    public Frame readMessage(Frame packet) throws IOException {
        return readFrame(packet, this.input, this);
    }

    /**
     * With a notice, a frame with command -1 is sent first and any failure to send it is ignored.
     * Closing the socket also closes its streams. Without a socket, the streams are closed one by
     * one. The fields are nulled in every case, so a later send throws.
     */
    public void close(boolean isSendDisconnectNotice) {
        if (isSendDisconnectNotice) {//如果需要发送下线通知
            try {
                send(new Frame().setCommand((byte) -1));
            } catch (IOException e) {
            } finally {
                try {
                    if (socket != null) {
                        socket.close();
                    } else {
                        if (input != null) {
                            input.close();
                        }
                        if (output != null) {
                            output.close();
                        }
                    }
                } catch (IOException e) {
                } finally {
                    input = null;
                    output = null;
                    socket = null;
                }
            }
        } else {
            try {
                if (socket != null) {
                    socket.close();
                } else {
                    if (input != null) {
                        input.close();
                    }
                    if (output != null) {
                        output.close();
                    }
                }
            } catch (IOException e) {
            } finally {
                input = null;
                output = null;
                socket = null;
            }
        }
    }

    /**
     * Fails on a closed connection, where output is null, or on a null packet.
     */
    public void send(Frame packet) throws IOException {
        if (output == null) {
            throw new IOException("无法获取输出流");
        }
        if (packet != null) {
            writeFrame(this, packet, output);
        } else {
            throw new IOException("服务端获取输出异常");
        }
    }

    /**
     * Stores the value under key, replacing any earlier value, and returns this for chaining.
     */
    public Connection setAttribute(String key, Object sessionId) {
        params.put(key, sessionId);
        return this;
    }

    /**
     * Passing null makes readFrame build the frame from the command byte it reads.
     */
    public Frame receive() throws IOException {
        return readMessage(null);
    }

}
