// Stand-in for the cooker: two-pot Bluetooth LE cookers (a D1 and a D2) in range of the Robolectric phone.
package standin;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;

import org.robolectric.shadows.ShadowBluetoothDevice;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Each cooker shows up in the phone's LE scans, takes GATT connections through Robolectric's
 * Bluetooth shadows and answers the app's frames (AC LEN CMD payload, split in writes of 20 bytes,
 * EB for a continued piece) with its notifications (5A answers, A5 acks, A9 when a pot ends).
 * Only the identity is fixed; the pots follow the frames, one cooking minute a second. All of it
 * runs on one thread, the "radio", as a phone's Bluetooth callbacks do.
 */
public class Cooker {
    public static final UUID SERVICE = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e");
    public static final UUID WRITE = UUID.fromString("00000002-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY = UUID.fromString("00000003-0000-1000-8000-00805f9b34fb");
    public static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    public static final long MINUTE = 1000;

    public static Cooker D1, D2;
    static ScheduledExecutorService radio;

    public final String name, address;
    public final byte[] password;
    /** Firmware version, bytes 2-3 of the 0x88 answer; a test may set another before connecting. */
    public int version;
    boolean near = true;
    /** Every whole frame it got, in order. */
    public final List<byte[]> frames = Collections.synchronizedList(new ArrayList<byte[]>());
    final Pot[] pots = {new Pot(), new Pot()};
    final BluetoothDevice device;
    Link link;
    ByteArrayOutputStream frame;
    int updating, next, newVersion;
    /** The sound switch and level, set by 0x09 and told by 0x8A. */
    boolean buz = true;
    int volume = 15;

    static class Pot {
        int status = 1, program, temp, cook, left, reserve;
        boolean warm;
    }

    /** Both cookers switched on beside the phone, which sees them in its scans; before each test. */
    public static void inRange() {
        off();
        radio = Executors.newSingleThreadScheduledExecutor();
        D1 = new Cooker("Fitcooker D1", "C0:FF:EE:00:00:D1", new byte[]{0x1D, 0x2C, 0x3B, 0x4A, 0x59, 0x68}, 0x00C8);
        D2 = new Cooker("Fitcooker D2", "C0:FF:EE:00:00:D2", new byte[]{0x2D, 0x3C, 0x4B, 0x5A, 0x69, 0x78}, 0x061C);
        final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        radio.scheduleWithFixedDelay(task(new Runnable() {
            @Override
            public void run() {
                for (BluetoothAdapter.LeScanCallback scan : new ArrayList<>(shadowOf(adapter).getLeScanCallbacks())) {
                    // Every scan result here has a fixed RSSI of -55 and an empty scan record. On
                    // Android, both come from the advertisement the phone actually received.
                    for (Cooker c : new Cooker[]{D1, D2}) if (c.near) scan.onLeScan(c.device, -55, new byte[0]);
                }
            }
        }), 200, 200, TimeUnit.MILLISECONDS);
        radio.scheduleAtFixedRate(task(new Runnable() {
            @Override
            public void run() {
                D1.tick();
                D2.tick();
            }
        }), MINUTE, MINUTE, TimeUnit.MILLISECONDS);
    }

    public static void off() {
        if (radio != null) radio.shutdownNow();
        radio = null;
    }

    Cooker(String name, String address, byte[] password, int version) {
        this.name = name;
        this.address = address;
        this.password = password;
        this.version = version;
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(new ShadowBluetoothDevice.BluetoothGattConnectionInterceptor() {
            @Override
            public void onNewGattConnection(BluetoothGatt gatt) {
                attach(gatt);
            }
        });
    }

    /** Carried away from the phone (false) or back beside it; the pots go on cooking. */
    public void setNear(final boolean near) {
        post(new Runnable() {
            @Override
            public void run() {
                Cooker.this.near = near;
                if (!near && link != null && shadowOf(link.gatt).isConnected()) shadowOf(link.gatt).notifyDisconnection(address);
            }
        }, 0);
    }

    static Runnable task(final Runnable r) {
        return new Runnable() {
            @Override
            public void run() {
                try {
                    r.run();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        };
    }

    static void post(Runnable r, long millis) {
        if (radio != null) radio.schedule(task(r), millis, TimeUnit.MILLISECONDS);
    }

    /** Read on 0003: a leading byte, then the 6-byte pairing password. */
    byte[] pairing() {
        byte[] b = new byte[7];
        b[0] = 1;
        System.arraycopy(password, 0, b, 1, 6);
        return b;
    }

    void attach(final BluetoothGatt gatt) {
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic rx = new BluetoothGattCharacteristic(NOTIFY, BluetoothGattCharacteristic.PROPERTY_READ
                | BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        rx.addDescriptor(new BluetoothGattDescriptor(CCCD, BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        rx.setValue(pairing());
        service.addCharacteristic(new BluetoothGattCharacteristic(WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE
                | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        service.addCharacteristic(rx);
        shadowOf(gatt).addDiscoverableService(service);
        final Link l = new Link(gatt, shadowOf(gatt).getGattCallback(), rx);
        shadowOf(gatt).setGattCallback(l);
        post(new Runnable() {
            @Override
            public void run() {
                if (l.closed()) return;
                if (near) {
                    link = l;
                    frame = null;
                    shadowOf(gatt).notifyConnection(address);
                } else {
                    l.app.onConnectionStateChange(gatt, 133, BluetoothProfile.STATE_DISCONNECTED);
                }
            }
        }, 100);
    }

    /** The app's callback behind the shadow gatt, called on the radio thread; nothing after close. */
    class Link extends BluetoothGattCallback {
        final BluetoothGatt gatt;
        final BluetoothGattCallback app;
        final BluetoothGattCharacteristic rx;

        Link(BluetoothGatt gatt, BluetoothGattCallback app, BluetoothGattCharacteristic rx) {
            this.gatt = gatt;
            this.app = app;
            this.rx = rx;
        }

        boolean closed() {
            return shadowOf(gatt).isClosed();
        }

        @Override
        public void onConnectionStateChange(final BluetoothGatt g, final int status, final int state) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (!closed()) app.onConnectionStateChange(g, status, state);
                }
            }, 0);
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt g, final int status) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (!closed()) app.onServicesDiscovered(g, status);
                }
            }, 0);
        }

        @Override
        public void onCharacteristicRead(final BluetoothGatt g, final BluetoothGattCharacteristic c, byte[] value, final int status) {
            post(new Runnable() {
                @Override
                public void run() {
                    // The value argument is ignored. Every read, whatever characteristic c is, is
                    // answered with the pairing bytes. On a real device, a read returns the value
                    // of the characteristic that was read.
                    byte[] v = pairing();
                    c.setValue(v);
                    if (!closed()) app.onCharacteristicRead(g, c, v, status);
                }
            }, 0);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            final byte[] packet = c.getValue().clone();
            post(new Runnable() {
                @Override
                public void run() {
                    if (link == Link.this && shadowOf(gatt).isConnected()) receive(packet);
                }
            }, 0);
        }

        void send(byte[] b) {
            if (closed() || !shadowOf(gatt).isConnected()
                    || !Arrays.equals(rx.getDescriptor(CCCD).getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) return;
            rx.setValue(b);
            app.onCharacteristicChanged(gatt, rx, b);
        }
    }

    void send(int... b) {
        byte[] out = new byte[b.length];
        for (int i = 0; i < b.length; i++) out[i] = (byte) b[i];
        if (link != null) link.send(out);
    }

    /** AC starts a frame, EB continues one (the EB dropped), anything else continues it; whole at LEN. */
    void receive(byte[] packet) {
        if (packet.length == 0) return;
        if (packet[0] == (byte) 0xAC) {
            frame = new ByteArrayOutputStream();
            frame.write(packet, 0, packet.length);
        } else if (frame != null) {
            int skip = packet[0] == (byte) 0xEB ? 1 : 0;
            frame.write(packet, skip, packet.length - skip);
        }
        if (frame == null || frame.size() < 4) return;
        byte[] f = frame.toByteArray();
        int length = (f[1] & 0xFF) << 8 | (f[2] & 0xFF);
        if (f.length < length) return;
        frame = null;
        f = Arrays.copyOf(f, length);
        frames.add(f);
        handle(f[3] & 0xFF, Arrays.copyOfRange(f, 4, length));
    }

    void handle(int cmd, byte[] p) {
        Pot pot = p.length > 0 && (p[0] == 0 || p[0] == 1) ? pots[p[0]] : null;
        switch (cmd) {
            case 0x02:
                if (pot != null && pot.status == 1 && p.length >= 7) {
                    pot.program = p[1] & 0xFF;
                    pot.cook = (p[3] & 0xFF) * 60 + (p[4] & 0xFF);
                    pot.temp = p[5] & 0xFF;
                    pot.warm = p[6] != 0;
                }
                send(0xA5, 0x02);
                break;
            case 0x05:
                if (pot != null && pot.status == 1) {
                    pot.status = pot.reserve > 0 ? 5 : 2;
                    pot.left = pot.cook;
                }
                send(0xA5, 0x02);
                break;
            case 0x06:
                if (pot != null) {
                    pot.status = 1;
                    pot.left = 0;
                    pot.reserve = 0;
                }
                send(0xA5, 0x02);
                break;
            case 0x0E:
                if (pot != null && p.length >= 3) {
                    pot.cook = (p[1] & 0xFF) * 60 + (p[2] & 0xFF);
                    if (pot.status == 2) pot.left = pot.cook;
                }
                send(0xA5, 0x02);
                break;
            case 0x0F:
                if (pot != null && p.length >= 2) pot.temp = p[1] & 0xFF;
                send(0xA5, 0x02);
                break;
            case 0x04:
                // pot, hour, minute: the pot's next start waits this long
                if (pot != null && p.length >= 3) pot.reserve = (p[1] & 0xFF) * 60 + (p[2] & 0xFF);
                send(0xA5, 0x02);
                break;
            case 0x09:
                if (p.length >= 2) {
                    buz = p[0] != 0;
                    volume = p[1] & 0xFF;
                }
                send(0xA5, 0x02);
                break;
            case 0x81:
                if (pot == null) break;
                send(0x5A, 0x81, p[0], pot.program, 0, pot.temp, pot.cook / 60, pot.cook % 60, pot.left / 60, pot.left % 60, pot.warm ? 1 : 0);
                break;
            case 0x84:
                send(0x5A, 0x84, pots[0].reserve / 60, pots[0].reserve % 60, pots[1].reserve / 60, pots[1].reserve % 60);
                break;
            case 0x85:
                send(0x5A, 0x85, 0, 0, pots[0].status, pots[1].status);
                break;
            case 0x88:
                send(0x5A, 0x88, version >> 8, version & 0xFF, updating, next >> 8, next & 0xFF, 0, version >> 8, version & 0xFF);
                break;
            case 0x8A:
                send(0x5A, 0x8A, buz ? 1 : 0, volume);
                break;
            case 0xFE:
                if (!Arrays.equals(p, password)) send('N', 'O', 'P', 'A', 'I', 'R');
                break;
            case 0x10:
                // Firmware update: the image's first two bytes are its version.
                updating = 1;
                next = 0;
                newVersion = (p[0] & 0xFF) << 8 | (p[1] & 0xFF);
                break;
            case 0x11:
                if (updating != 1) break;
                next = ((p[0] & 0xFF) << 8 | (p[1] & 0xFF)) + 1;
                if (version < 640) send(0xA5, 0x02);
                else send(0x11, next >> 8, next & 0xFF);
                break;
            case 0x12:
                if (updating == 1) version = newVersion;
                updating = 0;
                break;
            default:
                break;
        }
    }

    /** One cooking minute: reservations count down to their start, cooking to its end. */
    void tick() {
        for (int i = 0; i < 2; i++) {
            Pot pot = pots[i];
            if (pot.status == 5 && --pot.reserve <= 0) {
                pot.reserve = 0;
                pot.status = 2;
            } else if (pot.status == 2 && --pot.left <= 0) {
                pot.left = 0;
                pot.status = pot.warm ? 4 : 1;
                send(0xA9, i);
            }
        }
    }
}
