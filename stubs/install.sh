#!/bin/bash
# Install step of the stand-ins: the shipped config files into /etc (when absent), the guard
# daemon's key and the launcher that getStartCommand names. Run from anywhere, as root.
set -e
repo=$(cd "$(dirname "$0")/.." && pwd)
bin=${JAVA_HOME:+$JAVA_HOME/bin/}
for f in avguard.conf lorlanix.conf; do
	[ -e /etc/$f ] || cp "$repo/conf/$f" /etc/$f
done
mkdir -p /usr/lib/LorlaNix/gui/bin /usr/lib/LorlaNix/gui/cert
jks=/usr/lib/LorlaNix/gui/cert/avguard.jks
[ -e $jks ] || "${bin}keytool" -genkeypair -alias avguard -keyalg RSA -dname CN=127.0.0.1 -validity 3650 \
	-storetype JKS -keystore $jks -storepass avguard -keypass avguard 2>/dev/null
cat > /usr/lib/LorlaNix/gui/bin/lorlanix_start <<END
#!/bin/bash
# Starts the guard daemon stand-in on /etc/avguard.conf (argument: guard_workstation) and returns.
nohup ${bin}java -cp "$repo/target/classes" de.lorlanix.stubs.daemon.GuardDaemon /etc/avguard.conf \\
	>> /var/log/lorlanix_start.log 2>&1 < /dev/null &
END
chmod 755 /usr/lib/LorlaNix/gui/bin/lorlanix_start
