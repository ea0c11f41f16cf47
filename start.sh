#!/bin/bash
# The start: builds when the sources changed, starts the cloud stand-in (stubs/cloud) when it
# isn't running, then runs the app under Robolectric (the Launcher among the tests), reading
# commands from stdin.  Usage: ./start.sh [ActivityName] [--login email:password]
set -e
cd "$(dirname "$0")"
if [ ! -f target/cp.txt ] || [ -n "$(find src stubs pom.xml aapt.sh -newer target/cp.txt | head -1)" ]; then
  mvn -B -q test-compile dependency:build-classpath -Dmdep.outputFile=target/cp.txt >&2 </dev/null
fi
if ! (exec 3<>/dev/tcp/127.0.0.1/80) 2>/dev/null; then
  nohup java -cp target/test-classes cloud.Cloud > target/cloud.log 2>&1 &
  for i in $(seq 50); do (exec 3<>/dev/tcp/127.0.0.1/80) 2>/dev/null && break; sleep 0.2; done
fi
exec java -cp "target/test-classes:target/classes:$(cat target/cp.txt)" \
  -Drobolectric.usePreinstrumentedJars=false -Djava.io.tmpdir=target/tmp \
  -Djdk.net.hosts.file=stubs/hosts -Djavax.net.ssl.trustStore=stubs/cloud/cloud.jks \
  -Djavax.net.ssl.trustStorePassword=changeit cn.com.dorvevel.homes.Launcher "$@"
